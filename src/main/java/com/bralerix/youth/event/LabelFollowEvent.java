/*
 * Has no fields, so the event type itself is all it carries.
 */
package com.bralerix.youth.event;

public class LabelFollowEvent {


    public LabelFollowEvent() {

    }

}
