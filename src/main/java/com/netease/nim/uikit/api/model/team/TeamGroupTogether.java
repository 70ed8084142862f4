/*
 * Read-only list item for one group member. As a MultiItemEntity it always reports item type 2, so
 * a multi-type adapter shows every member with the layout registered for that type.
 */
package com.netease.nim.uikit.api.model.team;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 小组成员的连麦/学习状态（groupUser/getGroupTogether）。roomId 非空表示在语音房里，
 * micStatus 为 2 表示在麦上，studyStatus 为 0 表示没在学习。
 */
public class TeamGroupTogether implements MultiItemEntity {

    private String userId;
    private String nickName;
    private String headImg;
    private boolean owner;
    private String roomId;
    private String roomLabel;
    private int micStatus;
    private int studyStatus;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public boolean isOwner() {
        return owner;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomLabel() {
        return roomLabel;
    }

    public int getMicStatus() {
        return micStatus;
    }

    public int getStudyStatus() {
        return studyStatus;
    }

    /**
     * 成员格子的类型（LianMaiRoomNumberAdapter.ROOM_TYPE_NUMBER）
     */
    @Override
    public int getItemType() {
        // The value is hard-coded rather than read from the adapter constant named above, so the
        // two have to be kept equal by hand for these items to find a matching layout.
        return 2;
    }
}
