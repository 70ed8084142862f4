package com.bx.uiframework.videoplayer;

/**
 * 视频缩放类型
 *
 */

public enum  VideoScaleType {
    /**
     * Default: Scale the image to fit the view
     */
    FIT_XY,
    /**
     * Scale the image uniformly (maintain the image's aspect ratio) so
     * that the image completely fits in to the view.
     */
    FIT_CENTER
}
