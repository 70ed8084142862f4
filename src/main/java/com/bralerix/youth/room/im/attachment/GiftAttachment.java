/*
 * Plain data holder for a gift event in a room: which gift, its hit and gift counts, the sender
 * and receiver, guard-seat and weekly ranking lists, progress and on-mic info, plus a sequence id
 * and a timestamp. Apart from getGiftName, each method reads or writes exactly one field. Setters
 * keep the list references they are given, and getters return those same references.
 */
package com.bralerix.youth.room.im.attachment;

import com.bx.core.model.UserInfoModel;
import com.bralerix.youth.model.room.CRoomRankModel;
import com.bralerix.youth.model.room.GiftModel;
import com.bralerix.youth.model.room.GiftProgressModel;
import com.bralerix.youth.model.room.OnMicUserModel;

import java.util.ArrayList;

public class GiftAttachment {
    private GiftModel gift;
    private long roomId;
    /**
     * hitNum and giftNum are separate ints with no range check, and each reads 0 until it is set.
     */
    private int hitNum;
    private int giftNum;
    /**
     * Both users stay null until they are set. CRoomTextMessage.parseGiftMessage reads their
     * fields directly, so it needs both to be filled first.
     */
    private UserInfoModel toUser;
    private UserInfoModel fromUser;
    private ArrayList<CRoomRankModel> guardSeat;
    private ArrayList<CRoomRankModel> roomWeekRankingList;
    /**
     * Stays null until setSequenceId is called.
     */
    private String sequenceId;
    private int recvMusicNoteCount;//收到的音符
    private GiftProgressModel giftProgress;
    private OnMicUserModel onMicUserInfo;
    /**
     * Reads 0 until setTimestamp is called.
     */
    private long timestamp;

    public GiftModel getGift() {
        return gift;
    }

    public void setGift(GiftModel gift) {
        this.gift = gift;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public void setHitNum(int hitNum) {
        this.hitNum = hitNum;
    }

    public int getHitNum() {
        return hitNum;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public UserInfoModel getToUser() {
        return toUser;
    }

    public void setToUser(UserInfoModel toUser) {
        this.toUser = toUser;
    }

    public UserInfoModel getFromUser() {
        return fromUser;
    }

    public void setFromUser(UserInfoModel fromUser) {
        this.fromUser = fromUser;
    }

    public ArrayList<CRoomRankModel> getGuardSeat() {
        return guardSeat;
    }

    public void setGuardSeat(ArrayList<CRoomRankModel> guardSeat) {
        this.guardSeat = guardSeat;
    }

    public ArrayList<CRoomRankModel> getRoomWeekRankingList() {
        return roomWeekRankingList;
    }

    public void setRoomWeekRankingList(ArrayList<CRoomRankModel> roomWeekRankingList) {
        this.roomWeekRankingList = roomWeekRankingList;
    }

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public int getRecvMusicNoteCount() {
        return recvMusicNoteCount;
    }

    public void setRecvMusicNoteCount(int recvMusicNoteCount) {
        this.recvMusicNoteCount = recvMusicNoteCount;
    }

    public GiftProgressModel getGiftProgress() {
        return giftProgress;
    }

    public void setGiftProgress(GiftProgressModel giftProgress) {
        this.giftProgress = giftProgress;
    }

    public OnMicUserModel getOnMicUserInfo() {
        return onMicUserInfo;
    }

    public void setOnMicUserInfo(OnMicUserModel onMicUserInfo) {
        this.onMicUserInfo = onMicUserInfo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Returns the gift's name, or an empty string when no gift is set. This lets parseGiftMessage
     * test the result with TextUtils.isEmpty without a null check on gift. If a gift is set but
     * its name is null, this returns null, which isEmpty also treats as empty.
     */
    public String getGiftName() {
        String giftName = "";
        if (gift != null) {
            giftName = gift.getName();
        }
        return giftName;
    }
}
