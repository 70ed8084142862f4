/*
 * Carries a sender and a text for a system tip message with type code 3001, read from and written
 * to JSON under "fromUser" and "content".
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义系统提示消息
 */

public class SystemTipAttachment extends CustomAttachment {
    private String fromUser;
    private String content;

    public SystemTipAttachment() {
        super(3001);
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        // Handles both a "data"-wrapped and a flat payload; absent keys leave the fields null.
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        try {
            fromUser = dataObject.getString("fromUser");
            content = dataObject.getString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("fromUser", fromUser);
        data.put("content", content);
        return data;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getContent() {
        return content;
    }
}
