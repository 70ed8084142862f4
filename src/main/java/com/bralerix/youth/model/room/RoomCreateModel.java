/*
 * Wraps the RoomBasicModel returned for a newly created room; roomInfo is null until set.
 */
package com.bralerix.youth.model.room;

public class RoomCreateModel {

    private RoomBasicModel roomInfo; //房间详情

    public RoomBasicModel getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomBasicModel roomInfo) {
        this.roomInfo = roomInfo;
    }

}
