/*
 * Plain holder for one user's id, nickname, avatar address and gender code, with getters and
 * setters and no checks.
 */
package com.bralerix.youth.model.clockin;

/**
 * 在同一标签下打卡的人
 */
public class ClockUserModel {
    private String userId;
    private String nickName;
    private String headImg;
    /**
     * Kept as the raw integer received; nothing here maps it to a meaning, and an unset value
     * reads 0.
     */
    private int gender;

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
}
