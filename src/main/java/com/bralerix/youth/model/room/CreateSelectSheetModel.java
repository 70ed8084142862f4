/*
 * Pairs one room's basic info with a list of music sheets; both are null until their setters run,
 * and no code links the list to the room.
 */
package com.bralerix.youth.model.room;

import java.util.List;

public class CreateSelectSheetModel {
    private RoomBasicModel jdRoomInfo;
    private List<RoomMusicSheetModel> list;

    public RoomBasicModel getJdRoomInfo() {
        return jdRoomInfo;
    }

    public void setJdRoomInfo(RoomBasicModel jdRoomInfo) {
        this.jdRoomInfo = jdRoomInfo;
    }

    public List<RoomMusicSheetModel> getList() {
        return list;
    }

    public void setList(List<RoomMusicSheetModel> list) {
        this.list = list;
    }
}
