/*
 * Carries the header of a label detail page as flat fields filled through setters. These are the
 * label image, the starter's avatar, nickname and gender, two count texts, related labels, follow
 * and friend flags, a type code, a check-in user count and a group tip. Nothing here computes or
 * checks one field from another.
 */
package com.bralerix.youth.model.square;

import com.bralerix.youth.model.base.BaseModel;
import java.util.List;

/**
 * 标签详情页头部：标签图、发起人、动态数与参与人数文案、关联标签；type 1 为打卡标签。
 */
public class LabelDetailModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String image;
    private String headImg;
    private String nickName;
    private int gender;
    /**
     * Both counts are kept as strings, so they are shown as received and cannot be compared or
     * summed without parsing.
     */
    private String dynamicCountStr;
    private String joinCountStr;
    private List<String> labelList;
    /**
     * Both flags default to false, so a model that never had them set reads as neither following
     * nor friend.
     */
    private boolean follow;
    private boolean friend;
    /**
     * Compare with 1 to detect a check-in label; the default 0 when unset never matches.
     */
    private int type;
    /**
     * An int, so an unset count reads as 0.
     */
    private int clockUserCount;
    private String groupTip;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getDynamicCountStr() {
        return dynamicCountStr;
    }

    public void setDynamicCountStr(String dynamicCountStr) {
        this.dynamicCountStr = dynamicCountStr;
    }

    public String getJoinCountStr() {
        return joinCountStr;
    }

    public void setJoinCountStr(String joinCountStr) {
        this.joinCountStr = joinCountStr;
    }

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public boolean isFollow() {
        return follow;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getClockUserCount() {
        return clockUserCount;
    }

    public void setClockUserCount(int clockUserCount) {
        this.clockUserCount = clockUserCount;
    }

    public String getGroupTip() {
        return groupTip;
    }

    public void setGroupTip(String groupTip) {
        this.groupTip = groupTip;
    }

}
