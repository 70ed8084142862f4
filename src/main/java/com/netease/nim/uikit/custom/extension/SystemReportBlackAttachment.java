/*
 * Carries the sender, title and body text of a system block notice with type code 3002. The fields
 * are parsed from JSON and packed back under the same three keys, and are exposed only through
 * getters.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 自定义系统拉黑消息
 */

public class SystemReportBlackAttachment extends CustomAttachment {
    private String fromUser;
    private String title;
    private String content;

    public SystemReportBlackAttachment() {
        super(3002);
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        // The three strings are read from the nested "data" object when present, otherwise from
        // the top level. getString yields null for any absent key.
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        try {
            fromUser = dataObject.getString("fromUser");
            title = dataObject.getString("title");
            content = dataObject.getString("content");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("fromUser", fromUser);
        data.put("title", title);
        data.put("content", content);
        return data;
    }

    public String getFromUser() {
        return fromUser;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
