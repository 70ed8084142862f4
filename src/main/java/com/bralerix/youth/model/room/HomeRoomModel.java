/*
 * Page of room list items with a long lastId cursor, 0 until set.
 */
package com.bralerix.youth.model.room;

import java.util.List;

public class HomeRoomModel  {

    private List<RoomListItemModel> roomList;
    private long lastId;


    public List<RoomListItemModel> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<RoomListItemModel> roomList) {
        this.roomList = roomList;
    }

    /**
     * Returns the stored cursor as is; no paging logic lives here.
     */
    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

}
