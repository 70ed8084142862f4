/*
 * Wraps a single SongDetailModel behind a getter and a setter; music stays null until setMusic is
 * called.
 */
package com.bralerix.youth.room.im.attachment;

import com.bralerix.youth.model.room.SongDetailModel;

public class ImSongSelectAttachment {

    private SongDetailModel music;

    public SongDetailModel getMusic() {
        return music;
    }

    public void setMusic(SongDetailModel music) {
        this.music = music;
    }
}
