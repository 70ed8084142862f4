/*
 * Result of sending a gift: the gift id, this gift's music note count and the total received, all
 * ints defaulting to 0.
 */
package com.bralerix.youth.model.room;

public class GiftSendResultModel {

    /**
     * 礼物的id
     */
    private int giftId;
    /**
     * 音符数量
     */
    private int musicNoteCount;

    /**
     * 总音符数
     */
    private int receiveMusicNote;

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getMusicNoteCount() {
        return musicNoteCount;
    }

    public void setMusicNoteCount(int musicNoteCount) {
        this.musicNoteCount = musicNoteCount;
    }

    /**
     * receiveMusicNote is a separate total and is not derived from musicNoteCount; both are stored
     * exactly as set.
     */
    public int getReceiveMusicNote() {
        return receiveMusicNote;
    }

    public void setReceiveMusicNote(int receiveMusicNote) {
        this.receiveMusicNote = receiveMusicNote;
    }

}
