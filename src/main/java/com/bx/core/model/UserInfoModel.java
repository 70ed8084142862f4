/*
 * Extends the basic user summary with profile details: public fields hold the values read or
 * written most, and the rest are private with accessors. UserSession stores the whole object as
 * fastjson text and reads it back, so a field survives a restart only if fastjson can reach it,
 * either as a public field or through a getter and setter pair.
 */
package com.bx.core.model;

import java.util.List;

/**
 * 用户信息视图（用户详情里的 userBaseInfo）。常用字段为 public 直接读写，其余通过 getter/setter。
 */
public class UserInfoModel extends UserBasicInfoModel {

    // 年龄段类型：1 大学，2 工作，其他 中学
    public int ageGroupType;
    // 毕业院校（工作）
    public String graduateCollege;
    // 目标职业（大学）
    public String targeProfession;
    // 理想大学、理想职业（中学）
    public String dreamCollege;
    /**
     * Paired with dreamCollege; both apply when ageGroupType is neither 1 nor 2.
     */
    public String dreamProfession;
    // 星座
    public String constellation;
    // 音符余额
    public int musicNote;
    // 摇身份开关，0 表示开
    public int shakeOpen;
    // 定位开关，0 表示开
    public int fixedOsitionOpen;

    /**
     * Read by UserSession.getYouthId, which returns the empty string when no info is stored.
     */
    private String youthId;
    /**
     * Sits beside headImg from the parent class; nothing here keeps the two in step.
     */
    private String minHeadImg;
    private String coverImage;
    private String birthday;
    private String ageGroup;
    /**
     * ageGroup, ageGroupId and ageGroupName are independent strings with no link in code to
     * ageGroupType, so setting one does not update the others.
     */
    private String ageGroupId;
    private String ageGroupName;
    private String province;
    private String city;
    // 所在大学（大学）
    private String college;
    // 职业（工作）
    private String profession;
    // 通常在线时间
    private String onlineTime;
    // 自我介绍
    private String introduce;
    // 加好友问题
    private String friendQuestion;
    /**
     * Holds tag entries from PersonTagServiceModel; a null list means none were set, since no
     * default is given.
     */
    private List<PersonTagServiceModel.ListBean> userTagList;

    public String getYouthId() {
        return youthId;
    }

    public void setYouthId(String youthId) {
        this.youthId = youthId;
    }

    public String getMinHeadImg() {
        return minHeadImg;
    }

    public void setMinHeadImg(String minHeadImg) {
        this.minHeadImg = minHeadImg;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getAgeGroupId() {
        return ageGroupId;
    }

    public void setAgeGroupId(String ageGroupId) {
        this.ageGroupId = ageGroupId;
    }

    public String getAgeGroupName() {
        return ageGroupName;
    }

    public void setAgeGroupName(String ageGroupName) {
        this.ageGroupName = ageGroupName;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCollege() {
        return college;
    }

    public void setCollege(String college) {
        this.college = college;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getFriendQuestion() {
        return friendQuestion;
    }

    public void setFriendQuestion(String friendQuestion) {
        this.friendQuestion = friendQuestion;
    }

    public List<PersonTagServiceModel.ListBean> getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(List<PersonTagServiceModel.ListBean> userTagList) {
        this.userTagList = userTagList;
    }

    /**
     * A setter for the public musicNote field; UserSession.setMusicNoteCount assigns the field
     * directly instead and then saves the whole model.
     */
    public void setMusicNote(int musicNote) {
        this.musicNote = musicNote;
    }
}
