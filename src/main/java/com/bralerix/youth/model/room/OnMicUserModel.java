/*
 * Extends the base user info with the state of that user's mic turn: the sequence id; the current
 * song's name, lyrics, URL and end time; a burn time; love and flower counts; and a resident flag.
 * Each field has one plain getter and setter, and inherited fields come from UserBasicInfoModel.
 * Nothing is computed: strings are null, ints 0 and flags false until set.
 */
package com.bralerix.youth.model.room;

import com.bx.core.model.UserBasicInfoModel;

public class OnMicUserModel extends UserBasicInfoModel {

    private String sequenceId; //麦序id
    private String musicName; // 当前播放歌曲 歌曲名称
    private String musicLrc; // 当前播放歌曲 歌词
    private String musicUrl; // 当前播放歌曲 音乐地址
    private String musicTime; // 当前播放歌曲 排期结束时间
    private int burnTime;// 烧麦时间
    private boolean isLove;// 是否爱过
    private int sequenceLoveCount;// 爱
    private boolean resident; //是否是驻场状态
    private int sequenceFlowerCount;//用户的花朵数量

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicName() {
        return musicName;
    }

    public void setMusicLrc(String musicLrc) {
        this.musicLrc = musicLrc;
    }

    public String getMusicLrc() {
        return musicLrc;
    }

    public void setMusicUrl(String musicUrl) {
        this.musicUrl = musicUrl;
    }

    public String getMusicUrl() {
        return musicUrl;
    }

    /**
     * musicTime is a string, not a number or date, so any code measuring the remaining schedule
     * must parse it first.
     */
    public String getMusicTime() {
        return musicTime;
    }

    public void setMusicTime(String musicTime) {
        this.musicTime = musicTime;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    /**
     * The field isLove is exposed as isLove() and setLove(boolean); the setter assigns without
     * this. because the parameter name love does not shadow the field.
     */
    public boolean isLove() {
        return isLove;
    }

    public void setLove(boolean love) {
        isLove = love;
    }

    public int getSequenceLoveCount() {
        return sequenceLoveCount;
    }

    public void setSequenceLoveCount(int sequenceLoveCount) {
        this.sequenceLoveCount = sequenceLoveCount;
    }

    /**
     * resident follows the usual boolean naming of isResident() and setResident, unlike the isLove
     * field.
     */
    public boolean isResident() {
        return resident;
    }

    public void setResident(boolean resident) {
        this.resident = resident;
    }

    public int getSequenceFlowerCount() {
        return sequenceFlowerCount;
    }

    public void setSequenceFlowerCount(int sequenceFlowerCount) {
        this.sequenceFlowerCount = sequenceFlowerCount;
    }
}
