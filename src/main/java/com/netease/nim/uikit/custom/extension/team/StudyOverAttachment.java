package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachmentType;

/**
 * 学习结束提醒
 */
public class StudyOverAttachment extends CustomAttachment {

    public StudyOverAttachment() {
        super(CustomAttachmentType.CUSTOM_TEAM_STUDY_OVER);
    }

    /**
     * Carries no fields. The packed object is always empty and parseData reads nothing.
     */
    @Override
    protected JSONObject packData() {
        return new JSONObject();
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
