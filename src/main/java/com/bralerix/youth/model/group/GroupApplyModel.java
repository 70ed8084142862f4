/*
 * Serializable record of one request to join a group: who applied (id, nickname, avatar, gender,
 * age group name), the fromStr text and a numeric status, all with plain getters and setters.
 */
package com.bralerix.youth.model.group;

import java.io.Serializable;

/**
 * An application to join a group.
 */
public class GroupApplyModel implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    /**
     * This reads 0 by default, and the meaning of each gender code lies outside this class.
     */
    private int gender;
    private String ageGroupName;
    private String fromStr;
    /**
     * This is a primitive int, so it reads 0 until set, and this class does not define the status
     * codes.
     */
    private int status;

    public GroupApplyModel() {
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

    public String getAgeGroupName() {
        return ageGroupName;
    }

    public void setAgeGroupName(String ageGroupName) {
        this.ageGroupName = ageGroupName;
    }

    public String getFromStr() {
        return fromStr;
    }

    public void setFromStr(String fromStr) {
        this.fromStr = fromStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
