/*
 * Carries the core facts about a room: ids, owner, name, background, notice, type, song list and
 * current song, status, the current user's role and profile, online count, chat room id, and
 * resident and mic thresholds. It extends BaseModel, so the same object can also carry a response
 * code and error message, set through the two-argument constructor. Every accessor reads or writes
 * one field directly with no checks.
 */
package com.bralerix.youth.model.room;

import com.bralerix.youth.model.base.BaseModel;

import java.io.Serializable;

/**
 * Serializable, so it can be passed whole through Java serialization; RoomListItemModel extends
 * it, while RoomCreateModel and RoomOpenModel hold it as a field.
 */
public class RoomBasicModel extends BaseModel implements Serializable {
    private long roomId; // 房间编号
    private String roomNo; // 房间编号
    private String userId; // 房主id
    private String name; // 房间名称
    private String bgImg; // 背景图案
    private String notice; // 房间公告
    private int roomType; // 房间类型 0 普通房间 1 官方房间 2 陪唱房间
    private long musicSheetId; // 歌单id
    private String musicSheetName; // 歌单名
    private String musicName; // 歌曲名
    private int status; // 房间状态
    private int userStatus; // 2 如果用户在房间中,返回用户在房间中的身份 0管理员 1 房主  3黑名单 4室观众 5麦上用户 6 房间贵宾
    private String nickName; //房间用户昵称
    private String headImg; //房间用户头像
    private int onLineNum; // 房间在线人数
    private int gender;
    private int tagId;
    private String chatRoomId;

    private int residentValue;//房间常驻值
    private int micValue;//上麦值
    private int level;//房间等级
    private String label;//装饰图标

    /**
     * Leaves every field at its Java default, 0 for numbers and null for strings, so roomType
     * reads as 0 until set.
     */
    public RoomBasicModel() {
    }

    /**
     * Used when only a result is needed: responseCode and errorMsg go to the BaseModel constructor
     * and every room field stays at its default.
     */
    public RoomBasicModel(int responseCode, String errorMsg) {
        super(responseCode, errorMsg);
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    /**
     * roomId and roomNo both identify the room, one as a long and one as a string; they are set
     * independently, so nothing here keeps them in step.
     */
    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public String getBgImg() {
        return bgImg;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getNotice() {
        return notice;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    /**
     * Returns the raw code, 0 normal, 1 official or 2 accompanied-singing per the field note; any
     * other value passes through unchanged.
     */
    public int getRoomType() {
        return roomType;
    }

    public void setMusicSheetId(long musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public long getMusicSheetId() {
        return musicSheetId;
    }

    public void setMusicSheetName(String musicSheetName) {
        this.musicSheetName = musicSheetName;
    }

    public String getMusicSheetName() {
        return musicSheetName;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    /**
     * Returns the role code in the room as listed in the field note, for example 1 for the owner
     * or 5 for a user on the mic; no mapping is done here.
     */
    public int getUserStatus() {
        return userStatus;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    /**
     * residentValue and micValue are plain ints stored as given; no range is checked, so a
     * negative value is kept as is.
     */
    public int getResidentValue() {
        return residentValue;
    }

    public void setResidentValue(int residentValue) {
        this.residentValue = residentValue;
    }

    public int getMicValue() {
        return micValue;
    }

    public void setMicValue(int micValue) {
        this.micValue = micValue;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
