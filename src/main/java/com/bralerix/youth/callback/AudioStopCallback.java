/*
 * One-method callback a list uses to make its host page halt playback.
 */
package com.bralerix.youth.callback;

/**
 * 页面上有别的语音要开始播放时，由列表（如评论列表）调用，让页面停掉自己正在播放的语音。
 */
public interface AudioStopCallback {

    void stopAudio();
}
