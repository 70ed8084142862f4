/*
 * Wraps the RoomBasicModel for a room being opened, in a public field.
 */
package com.bralerix.youth.model.room;

public class RoomOpenModel {
    public RoomBasicModel openRoomInfo;
}
