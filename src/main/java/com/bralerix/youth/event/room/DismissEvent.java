/*
 * Carries one RoomTemplate reference, stored in a public field.
 */
package com.bralerix.youth.event.room;

import com.bralerix.youth.room.model.RoomTemplate;

public class DismissEvent {

    public RoomTemplate template;

    public DismissEvent(RoomTemplate template) {
        this.template = template;
    }

}
