/*
 * Reports a new count for the item with this id, where type chooses comment count (1) or like
 * count (2) and isDone is a flag.
 */
package com.bralerix.youth.event;

public class DynamicInfoUpdateEvent {


    public static final int TYPE_COMMENT_COUNT = 1;


    public static final int TYPE_LIKE_COUNT = 2;


    public long id;

    public int type;

    public boolean isDone;

    public int count;

    public DynamicInfoUpdateEvent(int type, long id, boolean isDone, int count) {
        this.type = type;
        this.id = id;
        this.isDone = isDone;
        this.count = count;
    }
}
