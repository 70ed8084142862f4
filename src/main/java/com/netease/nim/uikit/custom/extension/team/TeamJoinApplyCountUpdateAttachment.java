/*
 * Holds a group id and that group's current count of join applications. parseData fills both
 * fields from JSON, and packData writes them under the same two keys, so a packed object parses
 * back to the same values. The class has no setters, so both values come only from parsing.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 小组的入组申请数变化（自定义通知）：哪个小组，现在有几条申请
 */
public class TeamJoinApplyCountUpdateAttachment extends CustomAttachment {

    private String groupId;
    private int count;

    public TeamJoinApplyCountUpdateAttachment() {
        super(CustomAttachmentType.CUSTOM_TEAM_APPLY_JOIN);
    }

    public String getGroupId() {
        return groupId;
    }

    public int getCount() {
        return count;
    }

    /**
     * Accepts the envelope or its bare "data" object. A missing count reads as 0, which hides the
     * badge.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        // A missing "groupId" gives null, which getGroupId returns unchanged.
        groupId = data.getString("groupId");
        count = data.getIntValue("count");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("count", count);
        return object;
    }
}
