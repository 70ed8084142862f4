/*
 * Seat lock notice, read by fastjson from TYPE_SEAT_LOCK data through its public fields.
 */
package com.bralerix.youth.room.im.attachment;

/**
 * 麦位锁定/解锁通知。slot 从 1 开始。
 */
public class LockSeatAttachment {

    public int slot;
    public boolean lock;

    public int getSlot() {
        return slot;
    }

    public boolean isLock() {
        return lock;
    }
}
