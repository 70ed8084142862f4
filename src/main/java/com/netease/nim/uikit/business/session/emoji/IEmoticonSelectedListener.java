package com.netease.nim.uikit.business.session.emoji;

import com.netease.nim.uikit.custom.entity.EmoticonEntity;

/**
 * 表情面板里选中了什么
 */
public interface IEmoticonSelectedListener {

    /**
     * 选中一个 emoji；key 为 MoonUtil.DELETE_KEY 时是删除键
     */
    void onEmojiSelected(String key);

    /**
     * 选中一个贴图
     */
    void onStickerSelected(String category, String sticker);

    /**
     * 选中收藏里的一项：自带的（有 catalog）、收藏的（有 url），或者没有 url 的“添加”格
     */
    void onEmoticonSelected(EmoticonEntity emoticon);
}
