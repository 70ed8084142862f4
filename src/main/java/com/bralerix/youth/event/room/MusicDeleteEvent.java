/*
 * Carries one int musicSheetId set by its constructor.
 */
package com.bralerix.youth.event.room;

/**
 * 移除了本房间的收藏里的歌
 */

public class MusicDeleteEvent {

    public int musicSheetId;

    public MusicDeleteEvent(int musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

}
