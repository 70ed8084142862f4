/*
 * Callbacks from RoomMusicPlayer: one after each finished track, and one when a track fails to
 * start.
 */
package com.bralerix.youth.room.agora;

import com.bralerix.youth.model.room.SongDetailModel;

/**
 * 房间伴奏（混音）播放回调。
 */
public interface AudioMixListener {

    /**
     * 一首歌播完，播放器已接着播放 detailModel（歌单为空时为 null）。
     */
    void onAudioMixFinish(SongDetailModel detailModel);

    void onAudioMixError();
}
