/*
 * Names one song category by its numeric libraryId and display name.
 */
package com.bralerix.youth.model.room;

public class RobMusicLibraryModel {
    /**
     * 歌曲类别
     */

    public int libraryId;

    public String name;

}
