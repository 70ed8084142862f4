/*
 * Calls screens make on a video player. setUp gives the address and request headers, and start
 * plays. The getters report position and duration in milliseconds, buffering, volume and state,
 * while reset, looping, scale type and display size change how it plays.
 */
package com.bx.uiframework.videoplayer;

import java.util.Map;

/**
 * What a video player offers to the screens: the source, playing, position, volume and display.
 */
public interface PlayerControl {

    void setUp(String url, Map<String, String> headers);

    void start();

    /** Position in milliseconds. */
    long getCurrentPosition();

    int getBufferPercentage();

    void setVolume(int volume);

    int getMaxVolume();

    int getVolume();

    /** Duration in milliseconds. */
    long getDuration();

    boolean isPrepared();

    boolean isPlaying();

    void setScaleType(VideoScaleType scaleType);

    void reset();

    /** Size the video is fitted into; a negative value uses the view's size. */
    void setDisplaySize(int width, int height);

    void enableLooping();
}
