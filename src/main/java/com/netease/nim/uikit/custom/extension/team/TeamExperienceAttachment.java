package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 群成员动态（体验课到期等）：成员的头像、性别和一到两行文字，群里可为他加油
 */
public class TeamExperienceAttachment extends CustomAttachment {

    private String userId;
    private String headImg;
    private int gender;
    private String content;
    /**
     * 第二行文字，没有时只显示一行
     */
    private String content1;

    public TeamExperienceAttachment() {
        super(CustomAttachmentType.MSG_TEAM_EXPERIENCE);
    }

    public String getUserId() {
        return userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getGender() {
        return gender;
    }

    public String getContent() {
        return content;
    }

    public String getContent1() {
        return content1;
    }

    /**
     * Accepts the fields either wrapped under "data" or at the top level. A missing gender reads
     * as 0 and a missing string as null.
     */
    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }
        userId = data.getString("userId");
        headImg = data.getString("headImg");
        gender = data.getIntValue("gender");
        content = data.getString("content");
        content1 = data.getString("content1");
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("headImg", headImg);
        object.put("gender", gender);
        object.put("content", content);
        object.put("content1", content1);
        return object;
    }
}
