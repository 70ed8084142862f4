/*
 * Stand-in for SVGAPlayer's SVGACallback (com.opensource.svgaplayer, not served): told about an
 * SVGAImageView's playback. The stand-in plays nothing and reports only the finish.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
