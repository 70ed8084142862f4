/*
 * Wraps a single int count passed in at construction.
 */
package com.bralerix.youth.event;

public class FriendApplyCountEvent {
   public int count;
    public FriendApplyCountEvent(int count) {
        this.count = count;
    }
}
