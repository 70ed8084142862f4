/*
 * Attachment for one picture address, stored under "content". The no-argument constructor is used
 * before parseData fills the field. The one-argument constructor sets the address directly for an
 * outgoing message, which packData then writes flat. A missing key parses as null.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 群里的一张网络图片（如欢迎图），content 是图片地址
 */
public class TeamPicUrlAttachment extends CustomAttachment {

    private String content;

    public TeamPicUrlAttachment() {
        super(CustomAttachmentType.MSG_TEAM_PIC_URL);
    }

    public TeamPicUrlAttachment(String content) {
        super(CustomAttachmentType.MSG_TEAM_PIC_URL);
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Both the wrapped form {"data":{"content":...}} and the bare form {"content":...} end up
        // reading the same key.
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("content", content);
        return object;
    }
}
