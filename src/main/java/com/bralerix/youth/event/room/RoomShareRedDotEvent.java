/*
 * No fields; the type itself is all it carries.
 */
package com.bralerix.youth.event.room;

/**
 * 分享标签的小红点
 */

public class RoomShareRedDotEvent {

    public RoomShareRedDotEvent() {

    }
}
