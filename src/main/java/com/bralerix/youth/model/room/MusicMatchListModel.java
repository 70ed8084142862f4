/*
 * Holds a music sheet name, two counts and a list of song details behind plain accessors, and is
 * Serializable as a whole.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐匹配模型 驻场专用
 */
public class MusicMatchListModel implements Serializable {
    private String musicSheetName;
    /**
     * musicSheetCount and musicCount are stored as given; neither is checked against list.size(),
     * so the counts and the list length can differ.
     */
    private int musicSheetCount;
    private int musicCount;
    private List<SongDetailModel> list;

    public String getMusicSheetName() {
        return musicSheetName;
    }

    public void setMusicSheetName(String musicSheetName) {
        this.musicSheetName = musicSheetName;
    }

    public int getMusicSheetCount() {
        return musicSheetCount;
    }

    public void setMusicSheetCount(int musicSheetCount) {
        this.musicSheetCount = musicSheetCount;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    public List<SongDetailModel> getList() {
        return list;
    }

    public void setList(List<SongDetailModel> list) {
        this.list = list;
    }
}
