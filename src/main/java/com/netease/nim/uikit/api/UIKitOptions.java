package com.netease.nim.uikit.api;

import com.netease.nimlib.sdk.media.record.RecordType;

/**
 * 聊天界面的设置，NimUIKit.init 时给定（不给用这里的默认值）
 */
public class UIKitOptions {

    /**
     * 输入框最多能输入的字数
     */
    public int maxInputTextLength = 5000;

    /**
     * 为 true 时，一条语音放完不自动接着放下一条未播放的语音
     */
    public boolean disableAutoPlayNextAudio = false;

    /**
     * 录音的文件格式
     */
    public RecordType audioRecordType = RecordType.AAC;
}
