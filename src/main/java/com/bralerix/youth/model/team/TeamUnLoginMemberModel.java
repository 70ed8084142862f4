/*
 * Describes a team member who has not logged in, with profile fields, a friend flag, a
 * description, a count of days since login and gender. It implements Parcelable so instances can
 * pass between Android components. The Parcel constructor and writeToParcel must handle the seven
 * fields in the same order and with the same types, because a Parcel is read back by position;
 * changing one side without the other corrupts every later field.
 */
package com.bralerix.youth.model.team;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 未登录战队成员
 */
public class TeamUnLoginMemberModel implements Parcelable {
    /**
     * Reads in the order writeToParcel writes: userId, nickName, headImg, friend, desc, loginDay,
     * gender.
     */
    protected TeamUnLoginMemberModel(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        headImg = in.readString();
        // The friend flag travels as one byte, and any nonzero value reads back as true.
        friend = in.readByte() != 0;
        desc = in.readString();
        loginDay = in.readInt();
        gender = in.readInt();
    }

    /**
     * Used by Android to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<TeamUnLoginMemberModel> CREATOR = new Creator<TeamUnLoginMemberModel>() {
        @Override
        public TeamUnLoginMemberModel createFromParcel(Parcel in) {
            return new TeamUnLoginMemberModel(in);
        }

        @Override
        public TeamUnLoginMemberModel[] newArray(int size) {
            return new TeamUnLoginMemberModel[size];
        }
    };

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

    public boolean isFriend() {
        return friend;
    }

    public void setFriend(boolean friend) {
        this.friend = friend;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getLoginDay() {
        return loginDay;
    }

    public void setLoginDay(int loginDay) {
        this.loginDay = loginDay;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    private String  userId;
    private String  nickName;
    private String  headImg;
    private boolean friend;// 是否是好友
    private String  desc;// 成员描述
    private int     loginDay;// 未登录天数 1
    private int     gender;// 0未知1男2女 11


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Sets the field order that the Parcel constructor relies on. A new field must be added at the
     * same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(headImg);
        // Writes true as 1 and false as 0.
        dest.writeByte((byte) (friend ? 1 : 0));
        dest.writeString(desc);
        dest.writeInt(loginDay);
        dest.writeInt(gender);
    }
}
