/*
 * Holds a group share card made of a group id, a cover, a title and an invitation text. It is the
 * only team attachment here with setters, so an outgoing card is built with the no-argument
 * constructor plus setters and then written by packData. An incoming card is filled by parseData
 * from the envelope or from its "data" object. All four fields use the same key names in both
 * directions.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 小组分享（邀请加入小组）：小组 id、封面、标题和邀请文字，点开看小组资料
 */
public class TeamShareAttachment extends CustomAttachment {

    private String groupId;
    private String teamCover;
    private String title;
    private String content;

    public TeamShareAttachment() {
        super(CustomAttachmentType.MSG_TEAM_SHARE);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getTeamCover() {
        return teamCover;
    }

    public void setTeamCover(String teamCover) {
        this.teamCover = teamCover;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        groupId = data.getString("groupId");
        teamCover = data.getString("teamCover");
        title = data.getString("title");
        content = data.getString("content");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        // A null field is stored as a null entry. Fastjson's default serialization leaves such
        // keys out, and parseData reads a missing key back as null anyway.
        object.put("groupId", groupId);
        object.put("teamCover", teamCover);
        object.put("title", title);
        object.put("content", content);
        return object;
    }
}
