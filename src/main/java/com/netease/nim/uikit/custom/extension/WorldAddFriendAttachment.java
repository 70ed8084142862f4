/*
 * Carries a user id and an agree flag for a friend-request message with type code 1004. One
 * constructor takes the user id for sending and leaves agree false until setAgree is called. The
 * other fills both fields from JSON through parseData.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 广场添加好友回话
 */

public class WorldAddFriendAttachment extends CustomAttachment {
    private String userId; //用户Id
    private boolean agree;//是否同意

    public WorldAddFriendAttachment(String userId) {
        super(1004);
        this.userId = userId;
        toJson(true);
    }

    public WorldAddFriendAttachment(JSONObject json) {
        super(1004);
        // Calls parseData directly, so the JSON may be either the wrapped object with a "data" key
        // or the inner object itself.
        parseData(json);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isAgree() {
        return agree;
    }

    public void setAgree(boolean agree) {
        this.agree = agree;
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        try {
            // userId is assigned before agree, so it is kept even if reading agree throws.
            userId = dataObject.getString("userId");
            agree = dataObject.getBoolean("agree");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("userId", userId);
        data.put("agree", agree);
        return data;
    }
}
