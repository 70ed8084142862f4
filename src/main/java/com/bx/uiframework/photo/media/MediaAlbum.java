/*
 * Plain data holder for one album: its name, image count and media items.
 */
package com.bx.uiframework.photo.media;

import java.util.ArrayList;

/**
 * 相册（一个文件夹）：名称、图片数和其中的媒体文件。
 */
public class MediaAlbum {

    public String name;

    /**
     * 图片数（视频不计）。
     */
    public int count;

    public ArrayList<MediaItem> items;
}
