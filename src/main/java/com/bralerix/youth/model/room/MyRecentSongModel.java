/*
 * Recent songs list with a love count, Serializable and reached through plain setters and getters;
 * the list is null until set.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;
import java.util.List;

public class MyRecentSongModel implements Serializable {
    private int loveNum;
    private List<SongModel> musicList;

    /**
     * loveNum is stored on its own and is not derived from musicList.
     */
    public void setLoveNum(int loveNum) {
        this.loveNum = loveNum;
    }

    public int getLoveNum() {
        return loveNum;
    }

    public void setMusicList(List<SongModel> musicList) {
        this.musicList = musicList;
    }

    public List<SongModel> getMusicList() {
        return musicList;
    }
}
