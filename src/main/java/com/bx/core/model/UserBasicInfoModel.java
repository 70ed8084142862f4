/*
 * A Serializable user summary whose public fields callers may read directly. The accessors cover
 * only some fields, so userNo and starLevel are reachable only through the fields themselves.
 */
package com.bx.core.model;

import java.io.Serializable;

/**
 * 用户基础信息：房间、麦位、常驻等列表里展示一个用户所需的字段
 */
public class UserBasicInfoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * No setter exists for userId, so code elsewhere writes the field directly, as
     * UserSession.setMusicNoteCount does.
     */
    public String userId;
    // 用户号
    public int userNo;
    public String nickName;
    public String headImg;
    // 1 男，其他 女
    public int gender;
    // DJ 等级
    public int djLevel;
    // 歌手（驻唱）等级
    public int starLevel;
    // 财富等级
    public int wealthLevel;

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setDjLevel(int djLevel) {
        this.djLevel = djLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }
}
