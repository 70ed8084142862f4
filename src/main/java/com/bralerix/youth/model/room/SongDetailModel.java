/*
 * Song record that can travel both as an Android Parcelable and as a Java Serializable. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order and types, so any
 * new field needs a matching line at the same position in both. getName and getMusicName each fall
 * back to the other field when their own is empty.
 */
package com.bralerix.youth.model.room;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * Description：歌曲信息
 */
public class SongDetailModel implements Parcelable, Serializable {

    private long musicSheetId;      // 音乐歌单id
    private int burnTime;           // 烧友灵感歌曲的切歌时间
    private int playStatus;         // 烧友灵感歌曲的播放状态  用来区分歌曲是否回放时打开
    private int ideaId;             // 歌单里歌曲id
    private long yunId;   //歌曲id
    private String musicId;//歌曲id
    private String title;//歌曲title
    private String author;//作者
    private String name;//歌名
    private String musicImage;//歌曲封面
    private String musicLrc;//歌词地址
    private String musicUrl;//歌曲地址
    private String musicName;//歌曲名称
    private String album;//专辑
    private String musicTime;//歌曲时长
    private String source;//0-来自酷我音乐库，1-非酷我音乐库,3-其他
    /**
     * Not part of equals or hashCode, so marking a song new does not change how it matches other
     * songs.
     */
    private boolean isNew;//搜索进来的点击时标记为新资源

    public SongDetailModel() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. isNew is restored from a byte,
     * and any nonzero value means true.
     */
    protected SongDetailModel(Parcel in) {
        ideaId = in.readInt();
        musicId = in.readString();
        title = in.readString();
        musicImage = in.readString();
        name = in.readString();
        musicName = in.readString();
        author = in.readString();
        album = in.readString();
        musicLrc = in.readString();
        musicUrl = in.readString();
        isNew = in.readByte() != 0;
        musicTime = in.readString();
        yunId = in.readLong();
        source = in.readString();
        burnTime = in.readInt();
        playStatus = in.readInt();
        musicSheetId = in.readLong();
    }

    public void setIdeaId(int ideaId) {
        this.ideaId = ideaId;
    }

    public int getIdeaId() {
        return ideaId;
    }

    public String getMusicId() {
        return musicId;
    }

    public void setMusicId(String musicId) {
        this.musicId = musicId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getMusicImage() {
        return musicImage;
    }

    public void setMusicImage(String musicImage) {
        this.musicImage = musicImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        // Falls back to musicName when name is null or empty, so a song filled only through
        // setMusicName still returns a name. If both are empty, the value of musicName is
        // returned.
        return TextUtils.isEmpty(name) ? musicName : name;
    }

    public String getMusicName() {
        // Mirror of getName: it prefers musicName and falls back to name. Example: with name "A"
        // and musicName null, both getters return "A".
        return TextUtils.isEmpty(musicName) ? name : musicName;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthor() {
        return author;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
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

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public boolean getIsNew() {
        return isNew;
    }

    public long getYunId() {
        return yunId;
    }

    public void setYunId(long yunId) {
        this.yunId = yunId;
    }

    public String getMusicTime() {
        return musicTime;
    }

    public void setMusicTime(String musicTime) {
        this.musicTime = musicTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getBurnTime() {
        return burnTime;
    }

    public void setBurnTime(int burnTime) {
        this.burnTime = burnTime;
    }

    public int getPlayStatus() {
        return playStatus;
    }

    public void setPlayStatus(int playStatus) {
        this.playStatus = playStatus;
    }

    public long getMusicSheetId() {
        return musicSheetId;
    }

    public void setMusicSheetId(long musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    @Override
    public int hashCode() {
        // Starts at 31 and adds the hash of title and then of musicId, each only when it is not
        // empty. With both empty, the result is 31.
        int ret = 31;
        if (!TextUtils.isEmpty(title)) {
            ret = ret + title.hashCode();
        }
        if (!TextUtils.isEmpty(musicId)) {
            ret = ret + musicId.hashCode();
        }
        return ret;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof SongDetailModel) {
            SongDetailModel model = (SongDetailModel) obj;
            // Checks in order: same musicId, else same yunId, else same musicUrl. Any one match
            // makes the songs equal; an empty musicId or musicUrl and an unset yunId (0) match
            // nothing but the same object.
            boolean ret = model == this || !TextUtils.isEmpty(musicId) && TextUtils.equals(model.getMusicId(), this.getMusicId());

            ret = ret ? ret : yunId != 0 && model.getYunId() == this.getYunId();

            ret = ret ? ret : !TextUtils.isEmpty(musicUrl) && TextUtils.equals(model.getMusicUrl(), this.getMusicUrl());
            return ret;
        }

        return false;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no special contents such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the layout the Parcel constructor reads. Reordering either side
        // alone shifts every later field.
        dest.writeInt(ideaId);
        dest.writeString(musicId);
        dest.writeString(title);
        dest.writeString(musicImage);
        dest.writeString(name);
        dest.writeString(musicName);
        dest.writeString(author);
        dest.writeString(album);
        dest.writeString(musicLrc);
        dest.writeString(musicUrl);
        // isNew is written as one byte, 1 for true and 0 for false, and the constructor turns it
        // back with != 0.
        dest.writeByte((byte) (isNew ? 1 : 0));
        dest.writeString(musicTime);
        dest.writeLong(yunId);
        dest.writeString(source);
        dest.writeInt(burnTime);
        dest.writeInt(playStatus);
        // musicSheetId is the last value written, so fields added later must be appended after it
        // on both the read and write side.
        dest.writeLong(musicSheetId);
    }

    /**
     * Parcelable factory: createFromParcel delegates to the Parcel constructor, and newArray
     * returns a null-filled array of the requested size.
     */
    public static final Creator<SongDetailModel> CREATOR = new Creator<SongDetailModel>() {
        @Override
        public SongDetailModel createFromParcel(Parcel in) {
            return new SongDetailModel(in);
        }

        @Override
        public SongDetailModel[] newArray(int size) {
            return new SongDetailModel[size];
        }
    };
}
