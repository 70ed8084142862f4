/*
 * Per-session chat settings carried as a Serializable extra; a subclass overrides
 * createStickerAttachment to supply sticker messages.
 */
package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.io.Serializable;

/**
 * 一个会话界面的定制，随启动 Intent 传给会话界面（extra "customization"）
 */
public class SessionCustomization implements Serializable {

    /**
     * 表情面板里是否有贴图
     */
    public boolean withSticker;

    /**
     * 选中一个贴图时发出的消息附件；本会话不发贴图消息时为 null
     *
     * @param category 贴图分类
     * @param item     贴图名
     */
    public MsgAttachment createStickerAttachment(String category, String item) {
        // In the base class no sticker message is ever made, even when withSticker is true.
        return null;
    }
}
