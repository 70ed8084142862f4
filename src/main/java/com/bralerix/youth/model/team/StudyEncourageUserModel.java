/*
 * Describes one user who sent encouragement: id, nickname, avatar, a gender code and a
 * friendStatus code, all filled through setters. It repeats SimpleUserModel's four fields but does
 * not extend it, so the two types cannot stand in for each other.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;

/**
 * A user who encouraged my study.
 */
public class StudyEncourageUserModel implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    private int gender;
    /**
     * An int code, so an unset value reads as 0.
     */
    private int friendStatus;

    public StudyEncourageUserModel() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }
}
