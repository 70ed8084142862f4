package com.netease.nim.uikit.common.media.audioplayer;

/**
 * 一段可播放的语音
 */
public interface Playable {

    /**
     * 时长，单位与提供它的一方的进度回调一致（消息语音是毫秒）
     */
    long getDuration();

    /**
     * 本地文件路径或网址
     */
    String getPath();
}
