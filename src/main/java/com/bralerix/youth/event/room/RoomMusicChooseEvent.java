/*
 * Wraps one RoomMusicSheetModel reference in a public field set by the constructor.
 */
package com.bralerix.youth.event.room;

import com.bralerix.youth.model.room.RoomMusicSheetModel;

public class RoomMusicChooseEvent {

    public RoomMusicSheetModel model;

    public RoomMusicChooseEvent(RoomMusicSheetModel model) {
        this.model = model;
    }
}
