/*
 * A page of rooms plus red-packet data tied to room creation: how many packets remain, how many
 * were claimed, the room whose packet is active and the packet amount.
 */
package com.bralerix.youth.model.room;

import java.util.List;

public class RoomListModel{
    private List<RoomListItemModel> list; //房间列表
    private int remainderRedPacketNum; //房间创建还剩红包个数
    private int alreadyRedPacketNum; //房间创建领取红包个数
    /**
     * This roomId belongs to the list as a whole, not to any item; each item carries its own
     * through RoomBasicModel.
     */
    private long roomId; // 动态红包房间id
    private double redPacketAmount;// 红包金额

    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public void setList(List<RoomListItemModel> list) {
        this.list = list;
    }

    /**
     * Returns the stored list itself; null until set.
     */
    public List<RoomListItemModel> getList() {
        return list;
    }

    public void setRemainderRedPacketNum(int remainderRedPacketNum) {
        this.remainderRedPacketNum = remainderRedPacketNum;
    }

    public int getRemainderRedPacketNum() {
        return remainderRedPacketNum;
    }

    public void setAlreadyRedPacketNum(int alreadyRedPacketNum) {
        this.alreadyRedPacketNum = alreadyRedPacketNum;
    }

    public int getAlreadyRedPacketNum() {
        return alreadyRedPacketNum;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }
}
