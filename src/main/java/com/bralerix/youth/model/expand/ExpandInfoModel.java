/*
 * Holds one user's profile card: identity, avatar, age band, gender, two counters, an optional
 * nested ExpandInfoBean with slogan, voice and images, a list of tag entries and a say-hi flag.
 * Every member is a plain getter or setter with no validation or derivation. Each value is
 * therefore exactly what the last setter call or deserializer stored there.
 */
package com.bralerix.youth.model.expand;

import com.bx.core.model.PersonTagServiceModel;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable, so serializing an instance also needs every object it references to be
 * serializable, including ExpandInfoBean and the tag entries.
 */
public class ExpandInfoModel implements Serializable {

    /**
     * Kept as a String, while ExpandInfoBean holds its userId as a long, so matching the two needs
     * a conversion.
     */
    private String userId;
    private String nickName;
    private String headImg;
    private String ageGroup; //年龄段
    private String ageGroupName; //年龄段
    /**
     * An unset int reads as 0, so 0 here cannot be told apart from a value that was never filled
     * in; registDays and dynamicCnt behave the same way.
     */
    private int gender;
    private int registDays; //注册天数
    private int dynamicCnt; //动态数量
    /**
     * Null until set, so callers must check it before reading the slogan, voice file or image
     * list.
     */
    private ExpandInfoBean expandInfo;
    private List<PersonTagServiceModel.ListBean> userTagList;
    /**
     * Reads false when neither a setter nor a deserializer supplies it.
     */
    private boolean hasSayHi;

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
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

    public int getRegistDays() {
        return registDays;
    }

    public void setRegistDays(int registDays) {
        this.registDays = registDays;
    }

    public int getDynamicCnt() {
        return dynamicCnt;
    }

    public void setDynamicCnt(int dynamicCnt) {
        this.dynamicCnt = dynamicCnt;
    }

    public ExpandInfoBean getExpandInfo() {
        return expandInfo;
    }

    public void setExpandInfo(ExpandInfoBean expandInfo) {
        this.expandInfo = expandInfo;
    }

    public List<PersonTagServiceModel.ListBean> getUserTagList() {
        return userTagList;
    }

    public void setUserTagList(List<PersonTagServiceModel.ListBean> userTagList) {
        this.userTagList = userTagList;
    }

    public void setHasSayHi(boolean hasSayHi) {
        this.hasSayHi = hasSayHi;
    }

    /**
     * The is-prefixed getter for a boolean named hasSayHi gives the JavaBeans property name
     * hasSayHi, which matches the field and setHasSayHi.
     */
    public boolean isHasSayHi() {
        return hasSayHi;
    }

    /**
     * Static nested class, so it can be created without an outer ExpandInfoModel. It carries a
     * long user id, a slogan, one voice file and a list of image files, and each reference field
     * is null until set.
     */
    public static class ExpandInfoBean implements Serializable {

        private long userId;
        private String slogan;
        private ExpandFileModel voiceFile;
        private List<ExpandFileModel> imageList;

        public long getUserId() {
            return userId;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public String getSlogan() {
            return slogan;
        }

        public void setSlogan(String slogan) {
            this.slogan = slogan;
        }

        public ExpandFileModel getVoiceFile() {
            return voiceFile;
        }

        public void setVoiceFile(ExpandFileModel voiceFile) {
            this.voiceFile = voiceFile;
        }

        public List<ExpandFileModel> getImageList() {
            return imageList;
        }

        public void setImageList(List<ExpandFileModel> imageList) {
            this.imageList = imageList;
        }
    }
}
