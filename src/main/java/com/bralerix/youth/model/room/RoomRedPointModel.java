/*
 * Serializable holder of two separate boolean flags, one for the room red point and one for the
 * friend room red point. Each flag has a has-prefixed getter and its own setter, and both start
 * false.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

public class RoomRedPointModel implements Serializable {
    private boolean roomRedPoint;
    private boolean friendRoomRedPoint;

    public boolean hasRoomRedPoint() {
        return roomRedPoint;
    }

    public void setRoomRedPoint(boolean roomRedPoint) {
        this.roomRedPoint = roomRedPoint;
    }

    public boolean hasFriendRoomRedPoint() {
        return friendRoomRedPoint;
    }

    public void setFriendRoomRedPoint(boolean friendRoomRedPoint) {
        this.friendRoomRedPoint = friendRoomRedPoint;
    }
}
