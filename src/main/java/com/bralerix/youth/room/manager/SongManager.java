/*
 * Process-wide cache of the room's music: sheets, the songs of each sheet keyed by sheet id, the
 * current sheet and song, the play mode and a shuffled queue. Setting the current sheet or song
 * informs every SongChangeListener. nextSong reads the current sheet's cached songs and either
 * steps through them in order or takes from the shuffled queue, which fillRandomQueue builds and
 * which removeSong and sheet changes keep in step. RoomManager.closeRoom calls clear, so nothing
 * carries over into the next room.
 */
package com.bralerix.youth.room.manager;

import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.room.model.SongPlayMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 房间音乐的内存缓存：房间歌单、各歌单的歌曲、当前歌单与当前歌曲、播放模式。离开房间时清空。
 */
public class SongManager {

    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile SongManager instance;

    private List<RoomMusicSheetModel> sheets;
    private final Map<Long, List<SongDetailModel>> sheetSongs = new HashMap<>();
    private final List<SongChangeListener> songChangeListeners = new ArrayList<>();
    /**
     * Songs still to play in random mode, in shuffled order; nextSong takes them from the front.
     */
    private final List<SongDetailModel> randomQueue = new ArrayList<>();
    /**
     * -1 means no sheet is chosen, and clear returns to it.
     */
    private long currentSheetId = -1;
    private SongDetailModel currentSong;
    private SongPlayMode playMode = SongPlayMode.ORDER;

    public static SongManager getInstance() {
        if (instance == null) {
            synchronized (SongManager.class) {
                if (instance == null) {
                    instance = new SongManager();
                }
            }
        }
        return instance;
    }

    public interface SongChangeListener {
        void onSongChange(SongDetailModel song, long songSheetId);
    }

    public void addSongChangeListener(SongChangeListener listener) {
        // A listener that is already registered is not added twice.
        if (!songChangeListeners.contains(listener)) {
            songChangeListeners.add(listener);
        }
    }

    public void removeSongChangeListener(SongChangeListener listener) {
        songChangeListeners.remove(listener);
    }

    public List<RoomMusicSheetModel> getSheets() {
        return sheets;
    }

    public void setSheets(List<RoomMusicSheetModel> sheets) {
        this.sheets = sheets;
    }

    public List<SongDetailModel> getSongs(long sheetId) {
        // Returns the cached list itself, not a copy, or null when the sheet was never loaded.
        return sheetSongs.get(sheetId);
    }

    /**
     * null 清掉该歌单的缓存。
     */
    public void setSongs(long sheetId, List<SongDetailModel> songs) {
        if (songs == null) {
            sheetSongs.remove(sheetId);
        } else {
            // Stores a copy, so later changes to the caller's list don't reach the cache.
            sheetSongs.put(sheetId, new ArrayList<>(songs));
        }
    }

    /**
     * 加进已缓存的歌单（未缓存的歌单下次打开时从服务端拉取）。
     */
    public void addSong(long sheetId, SongDetailModel song) {
        List<SongDetailModel> songs = sheetSongs.get(sheetId);
        // Ignored for a sheet that isn't cached, for a null song and for a song already in the
        // list.
        if (songs != null && song != null && !songs.contains(song)) {
            songs.add(song);
        }
    }

    /**
     * 移除缓存中的一首，返回该歌单剩下的歌曲数。
     */
    public int removeSong(long sheetId, int position) {
        List<SongDetailModel> songs = sheetSongs.get(sheetId);
        if (songs == null) {
            return 0;
        }
        if (position >= 0 && position < songs.size()) {
            // The removed song also leaves the shuffled queue, so nextSong cannot return it.
            randomQueue.remove(songs.remove(position));
        }
        return songs.size();
    }

    public long getCurrentSheetId() {
        return currentSheetId;
    }

    public void setCurrentSheetId(long sheetId) {
        if (currentSheetId != sheetId) {
            currentSheetId = sheetId;
            // A new sheet makes the queue stale, and nextSong refills it from the new sheet when
            // needed. Listeners hear about a sheet only when the id really changes.
            randomQueue.clear();
            notifySongChange();
        }
    }

    public SongDetailModel getCurrentSong() {
        return currentSong;
    }

    public void setCurrentSong(SongDetailModel song) {
        currentSong = song;
        notifySongChange();
    }

    public SongPlayMode getPlayMode() {
        return playMode;
    }

    /**
     * 顺序与随机之间切换；切到随机时把该歌单打乱成播放队列。
     */
    public void togglePlayMode(long sheetId) {
        // Each call flips the mode and drops the old queue.
        playMode = playMode == SongPlayMode.ORDER ? SongPlayMode.RANDOM : SongPlayMode.ORDER;
        randomQueue.clear();
        if (playMode == SongPlayMode.RANDOM) {
            fillRandomQueue(sheetId);
        }
    }

    /**
     * 例：顺序播放(12首)
     */
    public String getPlayModeText(int songCount) {
        return playMode.getName() + "(" + songCount + "首)";
    }

    /**
     * 当前歌单中接在当前歌曲之后的一首：顺序模式按列表循环，随机模式取打乱队列的下一首。歌单为空时为 null。
     */
    public SongDetailModel nextSong() {
        List<SongDetailModel> songs = sheetSongs.get(currentSheetId);
        if (songs == null || songs.isEmpty()) {
            return null;
        }
        if (playMode == SongPlayMode.RANDOM) {
            if (randomQueue.isEmpty()) {
                // An exhausted queue is reshuffled, so random mode goes on without end.
                fillRandomQueue(currentSheetId);
            }
            // The queue cannot be empty here: the sheet has songs, and fillRandomQueue puts the
            // current song back when it is the only one.
            return randomQueue.remove(0);
        }
        // A current song that is not in the list gives index -1, so play starts at the first song.
        // Example with 3 songs: the current song at index 2 gives (2+1)%3 = 0, wrapping to the
        // first.
        int index = songs.indexOf(currentSong);
        return songs.get((index + 1) % songs.size());
    }

    /**
     * 离开房间时清空。
     */
    public void clear() {
        sheets = null;
        sheetSongs.clear();
        randomQueue.clear();
        currentSheetId = -1;
        currentSong = null;
        playMode = SongPlayMode.ORDER;
    }

    private void fillRandomQueue(long sheetId) {
        List<SongDetailModel> songs = sheetSongs.get(sheetId);
        if (songs != null) {
            randomQueue.addAll(songs);
            Collections.shuffle(randomQueue);
            // Keeps the song now playing from coming up next. Example: sheet [A,B,C] with A
            // current gives a queue of B and C in random order.
            randomQueue.remove(currentSong);
            // A one-song sheet whose song is current would leave the queue empty, so that song is
            // put back to repeat.
            if (randomQueue.isEmpty() && currentSong != null && songs.contains(currentSong)) {
                randomQueue.add(currentSong);
            }
        }
    }

    private void notifySongChange() {
        // No callback runs until a song is chosen, even when the sheet changes.
        if (currentSong == null) {
            return;
        }
        // Iterates over a copy, so a listener may add or remove itself during the callback.
        for (SongChangeListener listener : new ArrayList<>(songChangeListeners)) {
            listener.onSongChange(currentSong, currentSheetId);
        }
    }
}
