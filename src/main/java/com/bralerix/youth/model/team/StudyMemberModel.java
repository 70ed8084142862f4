/*
 * Describes one member in a study list, holding profile fields, study state and an item type for a
 * multi-type list adapter. The same object can travel as an Android Parcelable or through Java
 * serialization, and compareTo sorts it by learnTime. getItemType hands holderType to the adapter,
 * so which row layout is used depends on that field alone. writeToParcel and the Parcel
 * constructor must visit the fields in exactly the same order and with the same types, because a
 * Parcel is read back by position.
 */
package com.bralerix.youth.model.team;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nim.uikit.custom.constant.StudyMode;

import java.io.Serializable;
import java.util.List;

public class StudyMemberModel implements Parcelable, MultiItemEntity, Serializable, Comparable<StudyMemberModel> {
    /**
     * Three consecutive int values, 0, 1 and 2, each derived from the one before.
     */
    public final static int ON_LINE      = 0;
    public final static int ON_LINE_NONE = ON_LINE + 1;
    public final static int ON_LINE_MORE = ON_LINE_NONE + 1;

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding or reordering a field in
     * one place without the other shifts every later read.
     */
    protected StudyMemberModel(Parcel in) {
        userId = in.readString();
        headImg = in.readString();
        nickName = in.readString();
        gender = in.readInt();
        // Returns null when a null list was written, because writeStringList marks a null list
        // rather than writing an empty one.
        labelList = in.createStringArrayList();
        subject = in.readString();
        // Booleans travel as a single byte: 1 for true, 0 for false.
        stop = in.readByte() != 0;
        learnInfo = in.readString();
        stopInfo = in.readString();
        learnTime = in.readLong();
        ageGroupName = in.readString();
        grade = in.readString();
        holderType = in.readInt();
        pattern = in.readInt();
        encourageCount = in.readInt();
        newUser = in.readByte() != 0;
        targetTime = in.readInt();
    }

    public StudyMemberModel() {
    }

    /**
     * Sets only the adapter item type. Every profile and study field keeps its default.
     */
    public StudyMemberModel(int holderType) {
        this.holderType = holderType;
    }

    /**
     * Used by Android to rebuild instances and typed arrays from a Parcel.
     */
    public static final Creator<StudyMemberModel> CREATOR = new Creator<StudyMemberModel>() {
        @Override
        public StudyMemberModel createFromParcel(Parcel in) {
            return new StudyMemberModel(in);
        }

        @Override
        public StudyMemberModel[] newArray(int size) {
            return new StudyMemberModel[size];
        }
    };

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    private String userId;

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

    public List<String> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<String> labelList) {
        this.labelList = labelList;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public boolean isStop() {
        return stop;
    }

    public void setStop(boolean stop) {
        this.stop = stop;
    }

    public String getLearnInfo() {
        return learnInfo;
    }

    public void setLearnInfo(String learnInfo) {
        this.learnInfo = learnInfo;
    }

    public String getStopInfo() {
        return stopInfo;
    }

    public void setStopInfo(String stopInfo) {
        this.stopInfo = stopInfo;
    }

    //0 11长 作用显示头像右下角的（男女icon），
    private int gender;
    //0 2-20 头像
    private String headImg;
    //6 2-40 用户昵称
    private String nickName;
    private List<String> labelList;
    //1 学习科目 多个逗号分隔
    private String subject;
    //1 暂停学习 1暂停 0继续。
    // 如果true，显示暂停图标
    //如果false，显示学习图标
    private boolean stop;
    // 学习时间
    private String learnInfo;
    private String stopInfo;
    /**
     * The multi-type adapter calls this to pick a view type, and it returns holderType unchanged.
     */
    @Override
    public int getItemType() {
        return holderType;
    }

    private int holderType;

    public void setHolderType(int holderType) {
        this.holderType = holderType;
    }

    public long getLearnTime() {
        return learnTime;
    }

    public void setLearnTime(long learnTime) {
        this.learnTime = learnTime;
    }

    //1 年级
    private String grade;
    //2 学习时间 秒
    private long learnTime;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    //1 模式；1：速成模式 2：心流模式
    private int pattern;

    public int getPattern() {
        return pattern;
    }

    /**
     * True when pattern equals the mode value reported by StudyMode.STUDY_MIND. Any other pattern,
     * including the default 0, gives false.
     */
    public boolean isMindMode() {
        return pattern == StudyMode.STUDY_MIND.getMode();
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    //1 鼓励次数
    private int encourageCount;

    public int getEncourageCount() {
        return encourageCount;
    }

    public void setEncourageCount(int encourageCount) {
        this.encourageCount = encourageCount;
    }

    private boolean newUser;

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    //1 目标时长
    private int targetTime;

    public int getTargetTime() {
        return targetTime;
    }

    public void setTargetTime(int targetTime) {
        this.targetTime = targetTime;
    }

    private String ageGroupName;

    public String getAgeGroupName() {
        return ageGroupName;
    }

    public void setAgeGroupName(String ageGroupName) {
        this.ageGroupName = ageGroupName;
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the read order in the Parcel constructor: strings, then gender,
     * the label list, booleans as bytes, and ints or a long where declared.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(headImg);
        dest.writeString(nickName);
        dest.writeInt(gender);
        dest.writeStringList(labelList);
        dest.writeString(subject);
        dest.writeByte((byte) (stop ? 1 : 0));
        dest.writeString(learnInfo);
        dest.writeString(stopInfo);
        dest.writeLong(learnTime);
        dest.writeString(ageGroupName);
        dest.writeString(grade);
        dest.writeInt(holderType);
        dest.writeInt(pattern);
        dest.writeInt(encourageCount);
        dest.writeByte((byte) (newUser ? 1 : 0));
        dest.writeInt(targetTime);
    }

    /**
     * Orders by learnTime in descending order. For example, this 100 and other 300 gives 300 - 100
     * = 200, which is positive, so this sorts after other and the longest study time comes first.
     */
    @Override
    public int compareTo(StudyMemberModel studyMemberModel) {
        return (int) (studyMemberModel.getLearnTime() - learnTime);
    }
}
