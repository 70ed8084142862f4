/*
 * Plays room backing tracks through Agora audio mixing and switches the mic. play stops any mix
 * and starts a new one with onMixFinished as its end callback. onMixFinished asks SongManager for
 * the next song and plays it, so tracks chain until nextSong returns null. The mic methods pass
 * straight through to the AgoraHelper singleton.
 */
package com.bralerix.youth.room.agora;

import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.room.manager.SongManager;

/**
 * 听歌房的伴奏播放与麦克风开关：歌曲经声网混音放进频道，播完按播放模式接下一首。
 */
public class RoomMusicPlayer {

    private final AgoraHelper agoraHelper = AgoraHelper.getInstance();
    private AudioMixListener audioMixListener;

    public void setAudioMixListener(AudioMixListener audioMixListener) {
        this.audioMixListener = audioMixListener;
    }

    /**
     * 播放歌曲，并记为当前歌曲；没有地址或不在频道中时回调播放失败。
     */
    public void play(SongDetailModel song) {
        if (song == null) {
            return;
        }
        // The old mix is stopped first, so only one track is ever mixed at a time.
        agoraHelper.stopAudioMixing();
        int result = agoraHelper.startAudioMixing(song.getMusicUrl(), this::onMixFinished);
        // Only 0 counts as started. Only then is the song marked playing and made SongManager's
        // current song. On failure the current song stays as it was.
        if (result == 0) {
            song.setPlayStatus(1);
            SongManager.getInstance().setCurrentSong(song);
        } else if (audioMixListener != null) {
            audioMixListener.onAudioMixError();
        }
    }

    private void onMixFinished() {
        // Playback of the next song starts before the listener runs, so the listener gets the new
        // track. If that track fails, onAudioMixError fires first and onAudioMixFinish follows
        // with the same song.
        SongDetailModel next = SongManager.getInstance().nextSong();
        if (next != null) {
            play(next);
        }
        if (audioMixListener != null) {
            audioMixListener.onAudioMixFinish(next);
        }
    }

    public boolean isPlaying() {
        return agoraHelper.isAudioMixing();
    }

    /**
     * 上麦（打开麦克风发言）或下麦；返回 0 表示成功。
     */
    public int setMicOpen(boolean open) {
        return agoraHelper.switchMic(open);
    }

    /**
     * 麦上静音或取消静音；不在麦上时返回 false。
     */
    public boolean setMicMuted(boolean muted) {
        return agoraHelper.muteLocalAudio(muted);
    }

    public boolean isOnMic() {
        return agoraHelper.isBroadcaster();
    }
}
