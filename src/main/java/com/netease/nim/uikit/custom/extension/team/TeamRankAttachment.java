/*
 * Holds a group id, a theme id, a rank type and a text for a rank notice. parseData reads all four
 * from the envelope or from its "data" object, and packData writes them flat under the same keys.
 * getType is overridden to return the rank type, so callers asking for the type of this attachment
 * get 0 for the day rank or another value for the week rank.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 小组有新排名：点开看该小组、该主题的排行榜
 */
public class TeamRankAttachment extends CustomAttachment {

    private String groupId;
    private int themeId;
    /**
     * 榜单类型：0 日榜，其他为周榜
     */
    private int type;
    private String content;

    public TeamRankAttachment() {
        super(CustomAttachmentType.MSG_TEAM_RANK);
    }

    public String getGroupId() {
        return groupId;
    }

    public int getThemeId() {
        return themeId;
    }

    /**
     * The rank type (0 for the day rank), not the message type: toJson still writes the message
     * type, which the base class keeps in msgType.
     */
    @Override
    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    /**
     * Accepts the envelope or its bare "data" object. Missing numbers read as 0.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        groupId = data.getString("groupId");
        themeId = data.getIntValue("themeId");
        // A body with no "type" key reads as 0, so it is treated as the day rank. Example:
        // {"data":{"groupId":"g1","themeId":3}} gives themeId 3, type 0 and content null.
        type = data.getIntValue("type");
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("themeId", themeId);
        object.put("type", type);
        object.put("content", content);
        return object;
    }
}
