/*
 * Carries no data; an instance signals by its type alone.
 */
package com.bralerix.youth.event.room;

public class SearchSongActivityDestroyEvent {

    public SearchSongActivityDestroyEvent() {

    }
}
