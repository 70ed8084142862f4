/*
 * Holds the mic queue of a room, whether the current user has applied for the mic and how many red
 * packets remain.
 */
package com.bralerix.youth.model.room;

import java.util.List;

public class RoomMicSortListModel {
    private List<RoomMicSortModel> list;
    private boolean isApplyMic;

    private int remainderRedPacket;

    public void setRemainderRedPacket(int remainderRedPacket) {
        this.remainderRedPacket = remainderRedPacket;
    }

    public int getRemainderRedPacket() {
        return remainderRedPacket;
    }

    public List<RoomMicSortModel> getList() {
        return list;
    }

    public void setList(List<RoomMicSortModel> list) {
        this.list = list;
    }

    public void setIsApplyMic(boolean isApplyMic) {
        this.isApplyMic = isApplyMic;
    }

    /**
     * Named getIsApplyMic rather than isApplyMic, so bean tools read it as a property called
     * isApplyMic.
     */
    public boolean getIsApplyMic() {
        return isApplyMic;
    }
}
