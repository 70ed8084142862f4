/*
 * Public share card fields plus four fixed share-type codes.
 */
package com.bralerix.youth.room.im.model;

public class MessageShareInfo {
    /**
     * The codes are not in declaration order: the listen share is 3 and the private KTV share is
     * 4.
     */
    public static final int MSG_TYPE_SHARE_KTV = 2;
    public static final int MSG_TYPE_SHARE_PRIVATE_KTV = 4;
    public static final int MSG_TYPE_SHARE_LISTEN = 3;
    public static final int MSG_TYPE_SHARE_MASS = 100;

    public String image;
    public String title;
    public String massId;
    public String roomNo;
    public int roomType;
}
