/*
 * No-op base listener: its only override is the deprecated state callback, left empty, so
 * subclasses override just the callbacks they need.
 */
package com.bralerix.youth.player.listener;

import com.google.android.exoplayer2.Player;

/**
 * AudioPlayer.play 的播放状态监听：只需覆盖关心的回调，onPlayerStateChanged 的 playbackState 为
 * Player.STATE_*（3 为 STATE_READY，4 为 STATE_ENDED）。
 */
public class PlayerListener implements Player.Listener {

    @Override
    @SuppressWarnings("deprecation")
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    }
}
