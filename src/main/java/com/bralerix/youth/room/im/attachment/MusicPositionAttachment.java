/*
 * Plain public-field payload holding a sequence id, a lyrics URL and a current playback time, with
 * no behaviour.
 */
package com.bralerix.youth.room.im.attachment;

public class MusicPositionAttachment {

    /**
     * 下发动作序列id
     */
    public String sequenceId;


    /**
     * 歌词url
     */
    public String lrcUrl;
    /**
     *当前歌词播放时间
     */
    public long currentPlayTime;
}
