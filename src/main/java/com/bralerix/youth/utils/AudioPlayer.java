/*
 * Wraps one lazily built ExoPlayer and turns its events into simpler callbacks. play(url) stops
 * the previous clip, swaps in the callback staged by setCallback and starts the new clip.
 * stateListener then fires onStart once playback actually begins and runs a one-second progress
 * loop on a main-thread handler. It calls finish when the clip ends, and stop when the player
 * reports an error. finish is the single place that stops the loop and delivers onStop. The
 * listener-based play shares the same ExoPlayer, so starting it also ends any callback-driven
 * clip.
 */
package com.bralerix.youth.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bralerix.youth.MyApplication;
import com.bralerix.youth.player.listener.PlayerListener;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * 语音播放（ExoPlayer），同一时间只播一段。
 * 列表里的语音共用 getInstance()：setCallback(...).play(url)，开始、每秒进度（已播放的秒数）和停止
 * （播完、被 stop 或换播别的）都回调给设置的 AudioPlayCallback。
 * 页面也可以 new 一个自己的播放器，用 play(url, ..., PlayerListener) 直接接收 ExoPlayer 的状态。
 * 必须在主线程使用。
 */
public class AudioPlayer {

    public interface AudioPlayCallback {

        void onStart();

        void onStop();

        /**
         * @param seconds 已播放的秒数
         */
        void onProgress(int seconds);
    }

    private static AudioPlayer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private SimpleExoPlayer player;
    private String currentUrl;
    private AudioPlayCallback callback;
    /**
     * Staged apart from callback so that the stop() inside play reports onStop to the old callback
     * and not to the new one.
     */
    private AudioPlayCallback nextCallback;
    private PlayerListener playerListener;
    /**
     * True from the first real playback until finish. It lets onStart fire once and limits onStop
     * to clips that actually began.
     */
    private boolean started;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // The loop ends itself once finish clears callback or started, even if a run is
            // already queued.
            if (player == null || callback == null || !started) {
                return;
            }
            // Whole seconds played, truncated: 2,999 ms reports 2.
            callback.onProgress((int) (player.getCurrentPosition() / 1000));
            handler.postDelayed(this, 1000);
        }
    };

    private final Player.Listener stateListener = new Player.Listener() {
        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            // onIsPlayingChanged also fires on pause and resume; the started check limits onStart
            // and the progress loop to the first time.
            if (isPlaying && !started) {
                started = true;
                if (callback != null) {
                    callback.onStart();
                }
                handler.post(progressTask);
            }
        }

        @Override
        public void onPlaybackStateChanged(int state) {
            // In a repeat mode the player loops instead of reaching STATE_ENDED, so a looping clip
            // never calls finish here.
            if (state == Player.STATE_ENDED) {
                finish();
            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {
            stop();
        }
    };

    public static AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    /**
     * 设置下一次 play 的回调。
     */
    public AudioPlayer setCallback(AudioPlayCallback callback) {
        this.nextCallback = callback;
        return this;
    }

    /**
     * 停掉正在播的（回调它的 onStop），从头播放 url。
     */
    public void play(String url) {
        // stop runs before the callback is replaced, so the previous callback is the one that gets
        // onStop.
        stop();
        callback = nextCallback;
        nextCallback = null;
        // Callback-driven playback always starts at 0, with no repeat and at full volume.
        start(url, 0, Player.REPEAT_MODE_OFF, false);
    }

    /**
     * 从 positionMs 开始播放 url（网络地址或本地路径），repeatMode 为 Player.REPEAT_MODE_*，
     * mute 为 true 时静音；状态变化回调给 listener（替换上一次的 listener）。
     */
    public void play(String url, long positionMs, int repeatMode, boolean mute, PlayerListener listener) {
        stop();
        SimpleExoPlayer exoPlayer = ensurePlayer();
        // listener is cast to Player.Listener, so it must implement that interface. Only one
        // external listener is attached at a time, and the previous one is removed first.
        if (playerListener != null) {
            exoPlayer.removeListener((Player.Listener) playerListener);
        }
        playerListener = listener;
        if (listener != null) {
            exoPlayer.addListener((Player.Listener) listener);
        }
        start(url, positionMs, repeatMode, mute);
    }

    public boolean isPlaying() {
        // Buffering counts as playing as long as play is requested, but a paused, idle or ended
        // player does not.
        return player != null && player.getPlayWhenReady()
                && player.getPlaybackState() != Player.STATE_IDLE
                && player.getPlaybackState() != Player.STATE_ENDED;
    }

    /**
     * 正在播放的是否是这个地址。
     */
    public boolean isPlaying(String url) {
        return !TextUtils.isEmpty(url) && url.equals(currentUrl) && isPlaying();
    }

    /**
     * 已经播到结尾。
     */
    public boolean isCompleted() {
        return player != null && player.getPlaybackState() == Player.STATE_ENDED;
    }

    public void pause() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    /**
     * 停止播放；已开始的回调 onStop，回调随之清除。
     */
    public void stop() {
        if (player != null) {
            // After clearMediaItems the player is idle with nothing loaded, so isPlaying and
            // isCompleted both return false.
            player.stop();
            player.clearMediaItems();
        }
        currentUrl = null;
        finish();
    }

    /**
     * 停止并释放播放器，之后再播放会重新创建。
     */
    public void release() {
        stop();
        if (player != null) {
            player.release();
            player = null;
        }
        // The next player starts without an external listener, so a later play must pass one
        // again.
        playerListener = null;
    }

    /**
     * Creates the player if it does not exist yet, so callers can attach to it before any clip is
     * played.
     */
    public ExoPlayer getPlayer() {
        return ensurePlayer();
    }

    /**
     * 当前播放位置（毫秒）。
     */
    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    private void start(String url, long positionMs, int repeatMode, boolean mute) {
        // An empty url ends the session at once: the callback installed by play is dropped with
        // neither onStart nor onStop.
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        SimpleExoPlayer exoPlayer = ensurePlayer();
        currentUrl = url;
        // Cleared so the next change to playing counts as a fresh start of this clip.
        started = false;
        exoPlayer.setMediaItem(MediaItem.fromUri(url), positionMs);
        exoPlayer.setRepeatMode(repeatMode);
        exoPlayer.setVolume(mute ? 0f : 1f);
        exoPlayer.prepare();
        exoPlayer.setPlayWhenReady(true);
    }

    /**
     * 结束一次回调式播放：停掉进度，已开始的回调 onStop。
     */
    private void finish() {
        handler.removeCallbacks(progressTask);
        // Values are copied and cleared before onStop runs. A callback that calls play from onStop
        // is therefore not stopped again by this same call.
        AudioPlayCallback last = callback;
        boolean wasStarted = started;
        callback = null;
        started = false;
        if (last != null && wasStarted) {
            last.onStop();
        }
    }

    private SimpleExoPlayer ensurePlayer() {
        if (player == null) {
            // stateListener is attached once, when the player is built, and stays in place for
            // every clip until release.
            player = new SimpleExoPlayer.Builder(MyApplication.app).build();
            player.addListener(stateListener);
        }
        return player;
    }
}
