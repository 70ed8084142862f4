/*
 * Describes one entry in a block list: the blocked user's id, nickname, small avatar and age group
 * name, the block record id, and two counters. There are only plain accessors; strings are null
 * and counts 0 until set.
 */
package com.bralerix.youth.model.person_center;

public class PersonBlackListModel {

    private String userId;
    private String nickName;
    private String minHeadImg;
    private String ageGroupName;
    private String blackId;//拉黑id
    /**
     * registDays and dynamicCount are ints, so a missing value cannot be told apart from a real
     * zero.
     */
    private int registDays;
    private int dynamicCount;

    public String getBlackId() {
        return blackId;
    }

    public void setBlackId(String blackId) {
        this.blackId = blackId;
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

    public String getMinHeadImg() {
        return minHeadImg;
    }

    public void setMinHeadImg(String minHeadImg) {
        this.minHeadImg = minHeadImg;
    }

    public String getAgeGroupName() {
        return ageGroupName;
    }

    public void setAgeGroupName(String ageGroupName) {
        this.ageGroupName = ageGroupName;
    }

    public int getRegistDays() {
        return registDays;
    }

    public void setRegistDays(int registDays) {
        this.registDays = registDays;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }
}
