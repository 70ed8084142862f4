/*
 * No fields; the event type is the entire message.
 */
package com.bralerix.youth.event.room;

/**
 * 退出房间了
 */

public class RoomFinishEvent {

    public RoomFinishEvent() {

    }

}
