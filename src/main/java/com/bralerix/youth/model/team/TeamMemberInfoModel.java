/*
 * Holds one member's card in a group: profile, learning text, counters and status flags. Every
 * field is filled one by one through setters after the no-argument constructor. The class
 * implements Serializable but declares no serialVersionUID, so Java derives one from the class
 * shape, and any field change makes earlier serialized copies unreadable.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;

/**
 * A group member card.
 */
public class TeamMemberInfoModel implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    /**
     * A raw int code; no values for it are defined here.
     */
    private int gender;
    private String ageGroup;
    private String city;
    private String grade;
    private String subject;
    private String target;
    /**
     * Stored as given; nothing here checks its range or keeps it consistent with other members'
     * cards.
     */
    private int rank;
    /**
     * encourageCount and leftTimes are independent fields; setting one never changes the other.
     */
    private int encourageCount;
    private int leftTimes;
    /**
     * todayLearnInfo and weekLearnInfo are stored as strings, not numbers, so they cannot be
     * summed or compared without parsing.
     */
    private String todayLearnInfo;
    private String weekLearnInfo;
    // 今天已被加油满
    private boolean full;
    // 正在学习
    private boolean learn;
    // 专注模式
    private boolean mindMode;
    /**
     * Like the other flags, newUser starts false and becomes true only through its setter or
     * deserialization.
     */
    private boolean newUser;
    // 有新的加油（自己的卡片上显示红点）
    private boolean redCount;

    /**
     * Every field starts at its Java default: null for strings, 0 for ints, false for flags.
     */
    public TeamMemberInfoModel() {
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

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getEncourageCount() {
        return encourageCount;
    }

    public void setEncourageCount(int encourageCount) {
        this.encourageCount = encourageCount;
    }

    public int getLeftTimes() {
        return leftTimes;
    }

    public void setLeftTimes(int leftTimes) {
        this.leftTimes = leftTimes;
    }

    public String getTodayLearnInfo() {
        return todayLearnInfo;
    }

    public void setTodayLearnInfo(String todayLearnInfo) {
        this.todayLearnInfo = todayLearnInfo;
    }

    public String getWeekLearnInfo() {
        return weekLearnInfo;
    }

    public void setWeekLearnInfo(String weekLearnInfo) {
        this.weekLearnInfo = weekLearnInfo;
    }

    public boolean isFull() {
        return full;
    }

    public void setFull(boolean full) {
        this.full = full;
    }

    public boolean isLearn() {
        return learn;
    }

    public void setLearn(boolean learn) {
        this.learn = learn;
    }

    public boolean isMindMode() {
        return mindMode;
    }

    public void setMindMode(boolean mindMode) {
        this.mindMode = mindMode;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public boolean isRedCount() {
        return redCount;
    }

    public void setRedCount(boolean redCount) {
        this.redCount = redCount;
    }
}
