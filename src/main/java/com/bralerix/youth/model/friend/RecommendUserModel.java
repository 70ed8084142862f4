/*
 * Plain serializable holder for one recommended user: id, nickname, avatar address, a gender code
 * and two display strings, infoStr and userStr, each with a getter and setter and no checks.
 */
package com.bralerix.youth.model.friend;

import java.io.Serializable;

/**
 * A recommended user.
 */
public class RecommendUserModel implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    /**
     * This is a primitive int, so it stays 0 until set, and this class gives the numeric codes no
     * meaning.
     */
    private int gender;
    private String infoStr;
    private String userStr;

    public RecommendUserModel() {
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

    public String getInfoStr() {
        return infoStr;
    }

    public void setInfoStr(String infoStr) {
        this.infoStr = infoStr;
    }

    public String getUserStr() {
        return userStr;
    }

    public void setUserStr(String userStr) {
        this.userStr = userStr;
    }
}
