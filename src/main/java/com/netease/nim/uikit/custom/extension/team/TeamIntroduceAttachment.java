/*
 * Message attachment that holds one introduction text under the key "introduce". parseData accepts
 * either the envelope or its "data" object, and packData writes the field flat. The only
 * constructor takes no arguments, so the text arrives only through parsing, and a missing key
 * leaves it null.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 新成员介绍
 */
public class TeamIntroduceAttachment extends CustomAttachment {

    private String introduce;

    public TeamIntroduceAttachment() {
        super(CustomAttachmentType.CUSTOM_TEAM_NEW_USER_INTRODUCE);
    }

    public String getIntroduce() {
        return introduce;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        introduce = data.getString("introduce");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("introduce", introduce);
        return object;
    }
}
