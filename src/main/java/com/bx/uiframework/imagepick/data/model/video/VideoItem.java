/*
 * Plain holder for a picked video's file path and its length in milliseconds.
 */
package com.bx.uiframework.imagepick.data.model.video;

/**
 * 选中的视频：文件路径和时长（毫秒）。
 */
public class VideoItem {

    public String path;
    public long duration;
}
