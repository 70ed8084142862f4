/*
 * Carries the full state of a room as seen by the current user: mic and on-mic status, music mode,
 * openness, resident data, pending mic applications, red-packet totals, the playing song, a
 * version number and a gift-display message. It extends BaseModel, and room fields are filled
 * through setters after construction; each accessor reads or writes one field with no checks.
 */
package com.bralerix.youth.model.room;

import com.bralerix.youth.model.base.BaseModel;
import com.bralerix.youth.room.im.attachment.ShowGroupAttachment;

import java.io.Serializable;

/**
 * Serializable, so the nested OnMicUserModel, SongDetailModel and ShowGroupAttachment values
 * travel with it only if they are serializable too.
 */
public class RoomDetailModel extends BaseModel implements Serializable {
    private long timestamp; //时间戳
    private String token; //token
    private int micStatus; //麦克风状态 0 房间静音（主持人关闭麦克风） 1 用户自己处于静音状态（用户开启麦克风）
    private int onMicStatus; //麦上状态 1 在麦上  0 不在麦上
    private int reward; //打赏的音符
    private int mode; //模式 1 点歌模式  2 合唱模式 3 点歌中模式 4 合唱中模式
    private boolean open; //房间是否开放 true开放  false 关闭
    private int level;
    private boolean resident;
    private int residentCount;
    private String notice;
    private int newApplyCount;
    private boolean applyMic;
    private String roomBgImg;
    private int onLineNum; // 在线人数
    private int remainderRedPacket; // 剩余红包个数
    private int sequenceNum; //版本号
    private OnMicUserModel roomUserInfo;
    private String oldChatRoomId;
    private double redPacketAmount; // 红包总金额
    private String redpacketTips; // 红包提示
    private SongDetailModel music;
    private String introduce;
    private int musicNote;
    private ShowGroupAttachment showGroup; // 展示礼物消息

    /**
     * No no-argument constructor is declared, so creating one needs a response code and message,
     * which go straight to BaseModel.
     */
    public RoomDetailModel(int responseCode, String errorMsg) {
        super(responseCode, errorMsg);
    }

    public void setOnLineNum(int onLineNum) {
        this.onLineNum = onLineNum;
    }

    public int getOnLineNum() {
        return onLineNum;
    }

    public void setRemainderRedPacket(int remainderRedPacket) {
        this.remainderRedPacket = remainderRedPacket;
    }

    public int getRemainderRedPacket() {
        return remainderRedPacket;
    }

    public void setSequenceNum(int sequenceNum) {
        this.sequenceNum = sequenceNum;
    }

    /**
     * Returns the version number as received; no comparison with earlier values happens here, so
     * telling a newer snapshot from an older one is left to callers.
     */
    public int getSequenceNum() {
        return sequenceNum;
    }

    public OnMicUserModel getRoomUserInfo() {
        return roomUserInfo;
    }

    public void setRoomUserInfo(OnMicUserModel roomUserInfo) {
        this.roomUserInfo = roomUserInfo;
    }

    public int getMusicNote() {
        return musicNote;
    }

    public void setMusicNote(int musicNote) {
        this.musicNote = musicNote;
    }

    public boolean isApplyMic() {
        return applyMic;
    }

    public void setApplyMic(boolean applyMic) {
        this.applyMic = applyMic;
    }

    /**
     * redPacketAmount is a money total while remainderRedPacket counts packets left; the two are
     * set separately and never checked against each other.
     */
    public double getRedPacketAmount() {
        return redPacketAmount;
    }

    public void setRedPacketAmount(double redPacketAmount) {
        this.redPacketAmount = redPacketAmount;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    /**
     * Only the old chat room id is held in this class.
     */
    public String getOldChatRoomId() {
        return oldChatRoomId;
    }

    public void setOldChatRoomId(String oldChatRoomId) {
        this.oldChatRoomId = oldChatRoomId;
    }

    public String getRedpacketTips() {
        return redpacketTips;
    }

    public void setRedpacketTips(String redpacketTips) {
        this.redpacketTips = redpacketTips;
    }

    public SongDetailModel getMusic() {
        return music;
    }

    public void setMusic(SongDetailModel music) {
        this.music = music;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getRoomBgImg() {
        return roomBgImg;
    }

    public void setRoomBgImg(String roomBgImg) {
        this.roomBgImg = roomBgImg;
    }

    public int getNewApplyCount() {
        return newApplyCount;
    }

    public void setNewApplyCount(int newApplyCount) {
        this.newApplyCount = newApplyCount;
    }

    public boolean isResident() {
        return resident;
    }

    public void setResident(boolean resident) {
        this.resident = resident;
    }

    /**
     * true when the room is open and false when closed; a new instance reads false until set.
     */
    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    /**
     * Returns the music mode code per the field note: 1 song request, 2 chorus, 3 song request in
     * progress, 4 chorus in progress.
     */
    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getResidentCount() {
        return residentCount;
    }

    public void setResidentCount(int residentCount) {
        this.residentCount = residentCount;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public ShowGroupAttachment getShowGroup() {
        return showGroup;
    }

    public void setShowGroup(ShowGroupAttachment showGroup) {
        this.showGroup = showGroup;
    }

    /**
     * Per the field note, 0 means the host muted the room and 1 means the user muted themselves;
     * onMicStatus separately says whether the user is on the mic, 1 yes and 0 no.
     */
    public int getMicStatus() {
        return micStatus;
    }

    public void setMicStatus(int micStatus) {
        this.micStatus = micStatus;
    }

    public int getOnMicStatus() {
        return onMicStatus;
    }

    public void setOnMicStatus(int onMicStatus) {
        this.onMicStatus = onMicStatus;
    }

}
