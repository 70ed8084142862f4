/*
 * Plays one audio clip at a time with MediaPlayer. startAudio stops any current clip, records the
 * new item, playable and listener, and posts a delayed start. play builds a fresh player and
 * prepares it asynchronously; once prepared it starts playback, notifies ready and begins a 500 ms
 * progress poll. stopAudio is the single teardown path: it cancels the pending start and the poll,
 * releases the player and sends onEndPlay only if a clip was current. On completion, stopAudio
 * runs first, then onPlayCompleted, so a subclass can chain the next clip.
 */
package com.netease.nim.uikit.common.media.audioplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

/**
 * 语音播放（MediaPlayer），同一时间只放一段。T 是被播放的东西（如一条语音消息），
 * 子类把它连同它的 Playable 交给 startAudio。回调都在主线程。
 */
public abstract class BaseAudioControl<T> {

    public interface AudioControlListener {
        /**
         * 准备好，开始播放
         */
        void onAudioControllerReady(Playable playable);

        /**
         * 放完、出错或被停掉
         */
        void onEndPlay(Playable playable);

        /**
         * 播放进度，curPosition 为毫秒
         */
        void updatePlayingProgress(Playable playable, long curPosition);
    }

    private static final long PROGRESS_INTERVAL = 500;

    protected final Context mContext;
    /**
     * Bound to the main looper, so delayed starts, progress ticks and the player created in play
     * all call back on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AudioControlListener audioControlListener;
    private MediaPlayer player;
    private T playingAudio;
    private Playable currentPlayable;
    private Runnable pendingStart;

    /**
     * Reposts itself every 500 ms until stopAudio removes it or player becomes null.
     */
    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (player == null) {
                return;
            }
            if (audioControlListener != null) {
                audioControlListener.updatePlayingProgress(currentPlayable, player.getCurrentPosition());
            }
            handler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    public BaseAudioControl(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * delayMillis 毫秒后开始播放 audio（playable 是它的语音）。正在放的先停掉。
     */
    protected void startAudio(T audio, Playable playable, AudioControlListener listener, long delayMillis) {
        // stopAudio runs before the new listener is stored, so the previous clip's onEndPlay goes
        // to the previous listener.
        stopAudio();
        playingAudio = audio;
        currentPlayable = playable;
        audioControlListener = listener;
        pendingStart = () -> {
            // Cleared before playing, so a non-null pendingStart means only that a start is still
            // waiting.
            pendingStart = null;
            play(playable);
        };
        handler.postDelayed(pendingStart, delayMillis);
    }

    private void play(Playable playable) {
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        mp.setOnPreparedListener(p -> {
            // Callbacks from a player that has since been replaced or released are ignored by
            // comparing it with the current player field.
            if (player != p) {
                return;
            }
            p.start();
            if (audioControlListener != null) {
                audioControlListener.onAudioControllerReady(playable);
            }
            handler.post(progressTask);
        });
        mp.setOnCompletionListener(p -> {
            if (player == p) {
                // Captured before stopAudio nulls playingAudio, so onPlayCompleted still receives
                // the finished item.
                T finished = playingAudio;
                stopAudio();
                onPlayCompleted(finished);
            }
        });
        mp.setOnErrorListener((p, what, extra) -> {
            if (player == p) {
                stopAudio();
            }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            return true;
        });
        try {
            mp.setDataSource(playable.getPath());
            mp.prepareAsync();
        } catch (IOException | RuntimeException e) {
            stopAudio();
        }
    }

    /**
     * audio 完整放完（不是被停掉或出错）之后调用，此时已停止、监听者已收到 onEndPlay；子类可接着放下一段
     */
    protected void onPlayCompleted(T audio) {
    }

    /**
     * 停止播放；有在放（或等着放）的，监听者收到 onEndPlay
     */
    public void stopAudio() {
        if (pendingStart != null) {
            handler.removeCallbacks(pendingStart);
            pendingStart = null;
        }
        handler.removeCallbacks(progressTask);
        if (player != null) {
            MediaPlayer mp = player;
            // The field is nulled before release, so any callback still arriving from this player
            // compares unequal and is ignored.
            player = null;
            mp.release();
        }
        Playable ended = currentPlayable;
        currentPlayable = null;
        playingAudio = null;
        // onEndPlay goes to whichever listener is set at this moment, which
        // changeAudioControlListener may have replaced.
        if (ended != null && audioControlListener != null) {
            audioControlListener.onEndPlay(ended);
        }
    }

    /**
     * 正在放（或等着放）的东西，没有时为 null
     */
    public T getPlayingAudio() {
        return playingAudio;
    }

    /**
     * 换一个监听者接收之后的回调（列表项复用时用），可为 null
     */
    public void changeAudioControlListener(AudioControlListener listener) {
        this.audioControlListener = listener;
    }

    public AudioControlListener getAudioControlListener() {
        return audioControlListener;
    }
}
