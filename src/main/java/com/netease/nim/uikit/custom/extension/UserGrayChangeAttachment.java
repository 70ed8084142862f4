/*
 * Delivers a single integer, userGray, for a message with type code 3013, parsed from and packed
 * into JSON under one key.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 用户灰度更改消息
 */
public class UserGrayChangeAttachment extends CustomAttachment {

    private int userGray;

    public UserGrayChangeAttachment() {
        super(3013);
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        // Uses the nested "data" object when present. getIntValue returns 0 when userGray is
        // missing, so callers cannot tell an absent value from an explicit 0.
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        try {
            userGray = dataObject.getIntValue("userGray");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("userGray", userGray);
        return data;
    }

    public int getUserGray() {
        return userGray;
    }
}
