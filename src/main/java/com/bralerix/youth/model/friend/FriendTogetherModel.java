/*
 * Read-only description of a friend who is currently in a room or a group, where roomId and
 * groupId tell which one to enter. hasClick is the only field with a setter, so it is the only one
 * the client can change after the object is filled.
 */
package com.bralerix.youth.model.friend;

/**
 * 正在房间或小组里的好友，点击后进入对应的房间或小组
 */
public class FriendTogetherModel {

    private String userId;
    private String nickName;
    private String headImg;
    private String roomId;
    private String groupId;
    private boolean hasClick;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean isHasClick() {
        return hasClick;
    }

    public void setHasClick(boolean hasClick) {
        this.hasClick = hasClick;
    }
}
