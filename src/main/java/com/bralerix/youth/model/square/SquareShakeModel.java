/*
 * Describes one user returned by a shake on the square: id, avatar, nickname, gender, an
 * introduction, a tag text, a text about the shake result and a friendStatus code. It extends
 * BaseModel and adds only getters and setters, with no logic of its own.
 */
package com.bralerix.youth.model.square;

import com.bralerix.youth.model.base.BaseModel;

/**
 * 广场摇一摇摇到的人；friendStatus 2 为已发过招呼。
 */
public class SquareShakeModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String headImg;
    private String nickName;
    private int gender;
    private String introduce;
    private String userTagStr;
    private String shakeResourceDesc;
    /**
     * The default 0 when unset is not 2, so such a model reads as no greeting sent yet.
     */
    private int friendStatus;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getUserTagStr() {
        return userTagStr;
    }

    public void setUserTagStr(String userTagStr) {
        this.userTagStr = userTagStr;
    }

    public String getShakeResourceDesc() {
        return shakeResourceDesc;
    }

    public void setShakeResourceDesc(String shakeResourceDesc) {
        this.shakeResourceDesc = shakeResourceDesc;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

}
