package com.bralerix.youth.model.room;

/**
 * 最近播放列表里的一首歌
 */
public class SongModel extends SongDetailModel {
}
