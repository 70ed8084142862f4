/*
 * One row of a room list: every RoomBasicModel field plus list-only flags for resident, official,
 * hot and new rooms, a free-form extra string, an attribute code and the room's latest music mode.
 */
package com.bralerix.youth.model.room;

public class RoomListItemModel extends RoomBasicModel {
    /**
     * Icon codes for attributeType: 1 new, 2 hot, 3 recommended, matching the note on that field.
     */
    public static final int ROOM_ICON_HOT = 2;
    public static final int ROOM_ICON_RECOMMEND = 3;
    public static final int ROOM_ICON_NEW = 1;

    private int type; // 房间标签，0兴趣房间，1常驻房间
    /**
     * resident and type both describe a two-way room kind and are set independently; nothing here
     * keeps them in agreement.
     */
    private boolean resident; // 是否为常驻房间 0 普通房间 1常驻房间
    private boolean official; // 是否为官方群组
    private boolean hot;
    private boolean newRoom; // 是否为新房
    private String extStr; // 后台自定义字段
    private int attributeType; // 1：表示new， 2：表示hot， 3：表示官方推荐
    private int roomMode; // 房间最新音乐模式

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isResident() {
        return resident;
    }

    public void setResident(boolean resident) {
        this.resident = resident;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public String getExtStr() {
        return extStr;
    }

    public void setExtStr(String extStr) {
        this.extStr = extStr;
    }

    public int getAttributeType() {
        return attributeType;
    }

    public void setAttributeType(int attributeType) {
        this.attributeType = attributeType;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    public boolean isNewRoom() {
        return newRoom;
    }

    public void setNewRoom(boolean newRoom) {
        this.newRoom = newRoom;
    }

    public int getRoomMode() {
        return roomMode;
    }

    public void setRoomMode(int roomMode) {
        this.roomMode = roomMode;
    }
}
