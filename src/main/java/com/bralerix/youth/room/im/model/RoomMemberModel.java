/*
 * Mutable bean describing one room member: identity strings, role and status flags, and an enter
 * time, with getters and setters that each read or write one field. Every flag starts false and
 * gender starts as the string "0", so an unfilled model has no role set. toString returns most
 * fields as text.
 */
package com.bralerix.youth.room.im.model;

/**
 * 成员信息model
 *
 */

public class RoomMemberModel {
    private String mName;
    private String mAvatar;
    private String mUserId;
    private String mAccId;
    private String mBirthday;
    /**
     * Gender is kept as a String, not a number, and callers see "0" until setmGender is called.
     */
    private String mGender = "0";
    /**
     * The role and state flags are independent booleans, so nothing stops several of them, such as
     * creator and operator, from being true at once.
     */
    private boolean mIsTopOne = false;
    private boolean mIsTempMute = false;
    private boolean mIsSuperManager = false;
    private boolean mIsMySelf = false;
    private boolean mIsCreator = false;
    private boolean mIsOperator = false;
    /**
     * Reads 0 until setmEnterTime is called.
     */
    private long mEnterTime;

    /**
     * Unlike the m-prefixed fields, this flag has a plain name, so its accessors are isRobot and
     * setRobot.
     */
    private boolean isRobot = false;

    public String getmName() {
        return mName;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public String getmAvatar() {
        return mAvatar;
    }

    public void setmAvatar(String mAvatar) {
        this.mAvatar = mAvatar;
    }

    public String getmUserId() {
        return mUserId;
    }

    public void setmUserId(String mUserId) {
        this.mUserId = mUserId;
    }

    public String getmAccId() {
        return mAccId;
    }

    public void setmAccId(String mAccId) {
        this.mAccId = mAccId;
    }

    public String getmBirthday() {
        return mBirthday;
    }

    public void setmBirthday(String mBirthday) {
        this.mBirthday = mBirthday;
    }

    public String getmGender() {
        return mGender;
    }

    public void setmGender(String mGender) {
        this.mGender = mGender;
    }

    /**
     * Accessor names keep the field's m prefix, as in ismIsTopOne. Renaming the fields would not
     * change these names, but renaming the methods changes what callers use.
     */
    public boolean ismIsTopOne() {
        return mIsTopOne;
    }

    public void setmIsTopOne(boolean mIsTopOne) {
        this.mIsTopOne = mIsTopOne;
    }

    public boolean ismIsTempMute() {
        return mIsTempMute;
    }

    public void setmIsTempMute(boolean mIsTempMute) {
        this.mIsTempMute = mIsTempMute;
    }

    public boolean ismIsSuperManager() {
        return mIsSuperManager;
    }

    public void setmIsSuperManager(boolean mIsSuperManager) {
        this.mIsSuperManager = mIsSuperManager;
    }

    public boolean ismIsMySelf() {
        return mIsMySelf;
    }

    public void setmIsMySelf(boolean mIsMySelf) {
        this.mIsMySelf = mIsMySelf;
    }

    public boolean ismIsCreator() {
        return mIsCreator;
    }

    public void setmIsCreator(boolean mIsCreator) {
        this.mIsCreator = mIsCreator;
    }

    public boolean ismIsOperator() {
        return mIsOperator;
    }

    public void setmIsOperator(boolean mIsOperator) {
        this.mIsOperator = mIsOperator;
    }

    public long getmEnterTime() {
        return mEnterTime;
    }

    public void setmEnterTime(long mEnterTime) {
        this.mEnterTime = mEnterTime;
    }

    public boolean isRobot() {
        return isRobot;
    }

    public void setRobot(boolean robot) {
        isRobot = robot;
    }

    /**
     * The text is labelled CRoomMember rather than with the class name, and it includes every
     * field except mAccId.
     */
    @Override
    public String toString() {
        return "CRoomMember{" +
                "mName='" + mName + '\'' +
                ", mAvatar='" + mAvatar + '\'' +
                ", mUserId='" + mUserId + '\'' +
                ", mBirthday='" + mBirthday + '\'' +
                ", mGender='" + mGender + '\'' +
                ", mIsTopOne=" + mIsTopOne +
                ", mIsTempMute=" + mIsTempMute +
                ", mIsSuperManager=" + mIsSuperManager +
                ", mIsMySelf=" + mIsMySelf +
                ", mIsCreator=" + mIsCreator +
                ", mIsOperator=" + mIsOperator +
                ", mEnterTime=" + mEnterTime +
                ", isRobot=" + isRobot +
                '}';
    }
}
