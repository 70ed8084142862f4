/*
 * Song event whose type code is one of three constants. Constructors add a song model and a sheet
 * id as needed, and fields left unset stay null or 0.
 */
package com.bralerix.youth.event.room;

import com.bralerix.youth.model.room.SongDetailModel;

public class PlaySongSelectEvent {

    public static final int TYPE_ROOM_SHEET = 1;

    public static final int TYPE_ROOM = 2;

    public static final int TYPE__PLAY_MODE_CHANGE = 3;

    private SongDetailModel model;

    private int type;

    private long sheetId;

    public long getSheetId() {
        return sheetId;
    }

    /**
     * model stays null and getSheetId returns 0.
     */
    public PlaySongSelectEvent(int type) {
        this.type = type;
    }

    public PlaySongSelectEvent(int type, SongDetailModel model) {
        this.type = type;
        this.model = model;
    }

    /**
     * Only constructor that sets sheetId.
     */
    public PlaySongSelectEvent(int type, SongDetailModel model, long sheetId) {
        this.type = type;
        this.model = model;
        this.sheetId = sheetId;
    }

    public SongDetailModel getModel() {
        return model;
    }

    public int getType() {
        return type;
    }


}
