/*
 * Holds the group id and the explanation text for a removal notice. parseData reads both from the
 * envelope or from its "data" object, and packData writes them flat. Both keys are optional: a
 * missing one parses as null, and both fields are only ever set by parsing.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 被移出小组的通知：哪个小组，给被移出的人看的说明
 */
public class TeamRemoveAttachment extends CustomAttachment {

    private String groupId;
    private String content;

    public TeamRemoveAttachment() {
        super(CustomAttachmentType.CUSTOM_TEAM_REMOVE_MESSAGE);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getContent() {
        return content;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        groupId = data.getString("groupId");
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("content", content);
        return object;
    }
}
