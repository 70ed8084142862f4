/*
 * Has no fields; only its type carries meaning.
 */
package com.bralerix.youth.event.room;

public class DjMicListUpdateEvent {

    public DjMicListUpdateEvent() {

    }
}
