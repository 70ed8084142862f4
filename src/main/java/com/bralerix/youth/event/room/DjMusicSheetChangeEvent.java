/*
 * Carries one long musicSheetId set by its constructor.
 */
package com.bralerix.youth.event.room;

public class DjMusicSheetChangeEvent {

    public long musicSheetId;

    public DjMusicSheetChangeEvent(long musicSheetId) {
        this.musicSheetId = musicSheetId;
    }
}
