/*
 * Single public music note count, 0 until assigned.
 */
package com.bralerix.youth.model.room;

public class MusicNoteCountModel {

    public int musicNote;
}
