package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 世界里的小火苗变化。没有界面读它的字段，收到的 data 原样保存，再发出时原样带上。
 */
public class WorldFireChangeAttachment extends CustomAttachment {

    private String content;

    public WorldFireChangeAttachment(JSONObject data) {
        super(CustomAttachmentType.CUSTOM_WORLD_FIRE);
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    protected JSONObject packData() {
        return content == null ? null : JSONObject.parseObject(content);
    }
}
