/*
 * Holds a room's online head count and two user lists, all users and those on mic. It is
 * Serializable with plain accessors.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;
import java.util.List;

public class OnlineListModel implements Serializable {

    /**
     * onLineNum is stored on its own and is not kept equal to the size of userList; both lists are
     * null until set.
     */
    private int onLineNum;
    private List<RoomUserOnLineModel> userList;
    private List<RoomUserOnLineModel> onMicList;

    public int getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public List<RoomUserOnLineModel> getUserList() {
        return userList;
    }

    public void setUserList(List<RoomUserOnLineModel> userList) {
        this.userList = userList;
    }

    public List<RoomUserOnLineModel> getOnMicList() {
        return onMicList;
    }

    public void setOnMicList(List<RoomUserOnLineModel> onMicList) {
        this.onMicList = onMicList;
    }
}
