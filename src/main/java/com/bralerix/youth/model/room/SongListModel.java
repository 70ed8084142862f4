/*
 * One music sheet: its id, its name, a song count and an ArrayList of SongDetailModel. musicCount
 * is stored separately, and nothing here keeps it equal to the list size, so a count of 12 can sit
 * beside a list of 5.
 */
package com.bralerix.youth.model.room;

import java.util.ArrayList;

public class SongListModel {
    private long musicSheetId;//音乐歌单id
    private String musicSheetName;//':'西方歌曲精选',  音乐歌单名称
    private int musicCount;//12,//歌曲数量
    private ArrayList<SongDetailModel> list;

    public long getMusicSheetId() {
        return musicSheetId;
    }

    public void setMusicSheetId(long musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public String getMusicSheetName() {
        return musicSheetName;
    }

    public void setMusicSheetName(String musicSheetName) {
        this.musicSheetName = musicSheetName;
    }

    public int getMusicCount() {
        return musicCount;
    }

    public void setMusicCount(int musicCount) {
        this.musicCount = musicCount;
    }

    public ArrayList<SongDetailModel> getList() {
        return list;
    }

    public void setList(ArrayList<SongDetailModel> list) {
        this.list = list;
    }
}
