/*
 * Holds the minimal data needed to show a user: id, nickname, avatar and a gender code, all set
 * through setters after the no-argument constructor. gender is an int, so an unset value reads as
 * 0.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;

/**
 * A user reduced to id, name, avatar and gender.
 */
public class SimpleUserModel implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    private int gender;

    public SimpleUserModel() {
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
}
