/*
 * Holds a single count for a system control message with type code 9001, read from and written to
 * JSON under the key "count".
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 系统控制消息
 */

public class SystemCustomAttachment extends CustomAttachment {
    private int count;

    public SystemCustomAttachment() {
        super(9001);
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        // Falls back to the top-level object when no "data" wrapper is present; a missing count
        // reads as 0.
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        try {
            count = dataObject.getIntValue("count");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("count", count);
        return data;
    }

    public int getCount() {
        return count;
    }
}
