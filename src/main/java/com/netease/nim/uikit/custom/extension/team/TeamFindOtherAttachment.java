/*
 * Carries a single prompt text under the "content" key. parseData reads it either from the outer
 * object or from its nested "data" object, and packData writes it back flat. The class has no
 * getter, so the text leaves the object only through packData. A missing key parses as null.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 新建小组后的提示（如“正在寻找同龄人加入...”）
 */
public class TeamFindOtherAttachment extends CustomAttachment {

    private String content;

    public TeamFindOtherAttachment() {
        super(CustomAttachmentType.MSG_TEAM_FIND_OTHER);
    }

    public TeamFindOtherAttachment(String content) {
        super(CustomAttachmentType.MSG_TEAM_FIND_OTHER);
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        // When the object has a "data" key, only that inner object is read, and keys beside it are
        // ignored.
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
