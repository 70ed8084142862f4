/*
 * Carries two counters, count and applyCount, for a control message with type code 1001, read from
 * and written to JSON under the same two keys.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 申请添加为好友控制消息
 */

public class FriendApplyCustomAttachment extends CustomAttachment {
    private int count;
    private int applyCount;

    public FriendApplyCustomAttachment() {
        super(1001);
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        // The counters may arrive nested under "data" or at the top level. Without this fallback a
        // wrapped payload would read as zeros, since getIntValue returns 0 for absent keys.
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        try {
            count = dataObject.getIntValue("count");
            applyCount = dataObject.getIntValue("applyCount");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("count", count);
        data.put("applyCount", applyCount);
        return data;
    }

    public int getCount() {
        return count;
    }

    public int getApplyCount() {
        return applyCount;
    }
}
