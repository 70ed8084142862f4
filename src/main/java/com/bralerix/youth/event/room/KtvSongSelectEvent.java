/*
 * Carries no data beyond its own type.
 */
package com.bralerix.youth.event.room;

public class KtvSongSelectEvent {

    public KtvSongSelectEvent() {

    }
}
