/*
 * Carries one int noteCount given at construction.
 */
package com.bralerix.youth.event.room;

public class RechargeNoteEvent {

    public int noteCount;

    public RechargeNoteEvent(int noteCount) {
        this.noteCount = noteCount;
    }
}
