/*
 * Stand-in for the Agora voice engine (RtcEngine: a device plus the Agora media servers). The served Agora SDK's
 * native library does not load here, so no audio is captured, sent or mixed. This keeps the engine's state - the
 * channel joined, the client role (broadcaster = on the mic), local mute, audio on/off, music volume and the
 * accompaniment being mixed - so the room screens' logic runs against it. Joining a channel is reported to the
 * listener at once; an accompaniment never finishes on its own (there is no audio clock).
 */
package com.bralerix.youth.room.agora;

import android.text.TextUtils;

import com.bx.core.storage.PreferenceUtils;

public class AgoraHelper {

    private static final String KEY_MUSIC_VOLUME = "key_agora_dj_music_volume";

    private static volatile AgoraHelper instance;

    private String channelName;
    private AgoraListener listener;
    private boolean broadcaster;
    private boolean muted;
    private boolean audioEnabled = true;
    private String mixingUrl;
    private Runnable mixingFinishCallback;

    public static AgoraHelper getInstance() {
        if (instance == null) {
            synchronized (AgoraHelper.class) {
                if (instance == null) {
                    instance = new AgoraHelper();
                }
            }
        }
        return instance;
    }

    /**
     * True while in a voice channel.
     */
    public boolean isEnabled() {
        return channelName != null;
    }

    /**
     * Joins as audience. The channel is the room id; the token comes from the room detail.
     */
    public void joinChannel(String token, String channelName, AgoraListener listener) {
        this.channelName = channelName;
        this.listener = listener;
        broadcaster = false;
        muted = false;
        audioEnabled = true;
        if (listener != null) {
            listener.onJoinChannelSuccess();
        }
    }

    /**
     * Up (broadcaster, mic sending) or down (audience). Returns 0 on success, -1 outside a channel.
     */
    public int switchMic(boolean on) {
        if (!isEnabled()) {
            return -1;
        }
        broadcaster = on;
        if (on) {
            audioEnabled = true;
        } else {
            muted = false;
        }
        return 0;
    }

    public boolean isBroadcaster() {
        return broadcaster;
    }

    /**
     * Mutes or unmutes the local mic; only a broadcaster sends audio, so this fails for the audience.
     */
    public boolean muteLocalAudio(boolean mute) {
        if (!isEnabled() || !broadcaster) {
            return false;
        }
        muted = mute;
        return true;
    }

    public boolean isMuted() {
        return muted || !audioEnabled;
    }

    /**
     * Turns local audio capture on or off (off when kicked from the mic).
     */
    public void enableAudio(boolean enabled) {
        audioEnabled = enabled;
        if (!enabled) {
            broadcaster = false;
        }
    }

    /**
     * The accompaniment volume (0-100), kept for the next session.
     */
    public void setMusicVolume(int volume) {
        PreferenceUtils.put(KEY_MUSIC_VOLUME, Math.max(0, Math.min(100, volume)));
    }

    /**
     * Starts mixing the song at url into the channel; onFinish runs when it ends. Returns 0, or -1 outside a channel
     * or without a url.
     */
    public int startAudioMixing(String url, Runnable onFinish) {
        if (!isEnabled() || TextUtils.isEmpty(url)) {
            return -1;
        }
        mixingUrl = url;
        mixingFinishCallback = onFinish;
        return 0;
    }

    public void stopAudioMixing() {
        mixingUrl = null;
        mixingFinishCallback = null;
    }

    public boolean isAudioMixing() {
        return mixingUrl != null;
    }

    /**
     * Leaves the channel and drops all state.
     */
    public void release() {
        stopAudioMixing();
        channelName = null;
        listener = null;
        broadcaster = false;
        muted = false;
        audioEnabled = true;
    }
}
