/*
 * Holds nothing beyond its own type.
 */
package com.bralerix.youth.event.room;

public class RoomListRefreshEvent {

    public RoomListRefreshEvent() {

    }
}
