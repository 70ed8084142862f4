/*
 * Holds a welcome notice made of a group id and a text, both read by parseData and written by
 * packData. The third field, toUserNickName, is never parsed or packed. It is null on a freshly
 * parsed object until setToUserNickName is called, and it is lost if the attachment is packed and
 * parsed again.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 入组欢迎语：收到的人可点“欢迎”回一句 @ 发送者的话
 */
public class TeamWelcomeAttachment extends CustomAttachment {

    private String groupId;
    private String content;
    /**
     * 被欢迎的人的昵称：点“欢迎”时由界面填入（消息发送者的昵称），不随消息收发
     */
    private String toUserNickName;

    public TeamWelcomeAttachment() {
        super(CustomAttachmentType.MSG_TEAM_WELCOME);
    }

    public String getGroupId() {
        return groupId;
    }

    public String getContent() {
        return content;
    }

    public String getToUserNickName() {
        return toUserNickName;
    }

    /**
     * Only the setter writes this field, so it keeps whatever value the last caller gave it.
     */
    public void setToUserNickName(String toUserNickName) {
        this.toUserNickName = toUserNickName;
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
