/*
 * Two public ints, the received music notes and the current note stage, both 0 by default.
 */
package com.bralerix.youth.model.room;

public class GiftProgressModel {

    public int receiveMusicNote;
    public int musicNoteStage;
}
