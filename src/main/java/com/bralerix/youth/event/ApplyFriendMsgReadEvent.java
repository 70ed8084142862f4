/*
 * Holds one int, applyCount, fixed when the event is built.
 */
package com.bralerix.youth.event;

public class ApplyFriendMsgReadEvent {
    public int applyCount;
    public ApplyFriendMsgReadEvent(int applyCount) {
        this.applyCount = applyCount;
    }
}
