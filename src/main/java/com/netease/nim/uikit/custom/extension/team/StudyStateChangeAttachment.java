/*
 * Study-mode state-change notice with the type code 3004 and no payload: packing yields an empty
 * JSON object, and parsing ignores its input.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;

/**
 * 学习模式状态变更提醒
 */
public class StudyStateChangeAttachment extends CustomAttachment {

    public StudyStateChangeAttachment() {
        super(3004);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        return object;
    }

    @Override
    protected void parseData(JSONObject data) {

    }
}
