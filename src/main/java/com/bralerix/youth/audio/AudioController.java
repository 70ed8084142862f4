/*
 * Handles MediaPlayer events: when preparation finishes it passes the player to an optional
 * callback and then starts playback; it also logs buffering progress and errors under its tag.
 */
package com.bralerix.youth.audio;

import android.media.MediaPlayer;
import android.util.Log;

public class AudioController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, MediaPlayer
        .OnPreparedListener {

    private String tag;

    private PreparedCallback callback;

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (callback != null) {
            callback.onReady(mediaPlayer);
        }
        // Playback starts after the callback returns, so the callback sees the prepared player
        // before any audio plays.
        mediaPlayer.start();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
        Log.e(tag, "percent:" + i);
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Log.e(tag, "onError--what:" + i + " extra--:" + i1);
        // Returning false marks the error as unhandled, so MediaPlayer then calls its
        // OnCompletionListener, if one is set.
        return false;
    }

    public interface PreparedCallback {
        void onReady(MediaPlayer mediaPlayer);
    }

    public enum RecordState {
        WAIT, // Not recording
        RECORDING, // Recording
        FINISH // Recording finished
    }
}
