/*
 * Describes one song list shown in a room: cover, song count, creator, play count, id, name,
 * description, tag and a cloud-music id, plus a selection flag. Two instances are equal exactly
 * when their musicSheetId matches, so sets and maps treat sheets with the same id as one, whatever
 * their other fields hold.
 */
package com.bralerix.youth.model.room;


import java.io.Serializable;

public class RoomMusicSheetModel implements Serializable {
    private String bgImg;
    private int count;
    private String headImg;
    private String nickName;
    private int playTimes;
    private long musicSheetId;
    private String musicSheetName;
    private String userId;
    /**
     * isSelect is left out of equals and hashCode, so toggling it on an element of a HashSet keeps
     * the element findable.
     */
    private boolean isSelect;
    private String sheetDesc; // 歌单描述
    private String sheetTag; // 歌单标签
    private long yunSheetId; // 云音乐歌单id

    public String getBgImg() {
        return bgImg;
    }

    public void setBgImg(String bgImg) {
        this.bgImg = bgImg;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public long getMusicSheetId() {
        return musicSheetId;
    }

    /**
     * An int overload of setMusicSheetId; the value widens to long, so 7 stores 7L and a negative
     * int stays negative.
     */
    public void setMusicSheetId(int musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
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

    public int getPlayTimes() {
        return playTimes;
    }

    public void setPlayTimes(int playTimes) {
        this.playTimes = playTimes;
    }

    public String getMusicSheetName() {
        return musicSheetName;
    }

    public void setMusicSheetName(String musicSheetName) {
        this.musicSheetName = musicSheetName;
    }

    public void setMusicSheetId(long musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public String getSheetDesc() {
        return sheetDesc;
    }

    public void setSheetDesc(String sheetDesc) {
        this.sheetDesc = sheetDesc;
    }

    public String getSheetTag() {
        return sheetTag;
    }

    public void setSheetTag(String sheetTag) {
        this.sheetTag = sheetTag;
    }

    public long getYunSheetId() {
        return yunSheetId;
    }

    public void setYunSheetId(long yunSheetId) {
        this.yunSheetId = yunSheetId;
    }

    /**
     * Example: musicSheetId 4294967298 is 0x100000002; XOR with its top half, 1, gives
     * 0x100000003, and the int cast keeps 3.
     */
    @Override
    public int hashCode() {
        // The hash comes from musicSheetId, the same field equals compares.
        return (int) (musicSheetId ^ (musicSheetId >>> 32));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so a subclass instance never equals a
        // plain RoomMusicSheetModel even with the same id.
        if (o == null || getClass() != o.getClass()) return false;

        RoomMusicSheetModel sheetModel = (RoomMusicSheetModel) o;
        if (sheetModel.musicSheetId != this.musicSheetId){
            return false;
        }

        return true;
    }
}
