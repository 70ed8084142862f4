/*
 * Has no fields; the event type alone is the message.
 */
package com.bralerix.youth.event.room;

public class ImErrorEvent {

    public ImErrorEvent() {

    }

}
