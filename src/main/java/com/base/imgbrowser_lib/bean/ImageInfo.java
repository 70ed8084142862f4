/*
 * Read-only view of one browsable image that ImageBrowser converts into page and thumbnail
 * addresses.
 */
package com.base.imgbrowser_lib.bean;

/**
 * 一张可浏览的图片：缩略图、原图地址和原图尺寸。
 */
public interface ImageInfo {

    String getThumbnailImg();

    String getUrl();

    int imgWidth();

    int imgHeight();
}
