/*
 * Has no fields; only its type carries meaning.
 */
package com.bralerix.youth.event.room;

public class RoomActivityFinishEvent {

    public RoomActivityFinishEvent() {

    }
}
