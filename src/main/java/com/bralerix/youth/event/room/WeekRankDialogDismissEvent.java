/*
 * No fields; the type is the only information.
 */
package com.bralerix.youth.event.room;

public class WeekRankDialogDismissEvent {

    public WeekRankDialogDismissEvent() {

    }
}
