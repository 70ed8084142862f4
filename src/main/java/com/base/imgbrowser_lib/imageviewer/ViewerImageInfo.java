/*
 * Immutable entry for the image browser; ImageBrowser shows the thumbnail for a video and the URL
 * for a picture.
 */
package com.base.imgbrowser_lib.imageviewer;

/**
 * 大图浏览里的一项：缩略图、原图（视频文件）地址，是否为视频（视频显示缩略图）。
 */
public class ViewerImageInfo {

    private final String thumbnail;
    private final String url;
    private final boolean video;

    public ViewerImageInfo(String thumbnail, String url, boolean video) {
        this.thumbnail = thumbnail;
        this.url = url;
        this.video = video;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getUrl() {
        return url;
    }

    public boolean isVideo() {
        return video;
    }
}
