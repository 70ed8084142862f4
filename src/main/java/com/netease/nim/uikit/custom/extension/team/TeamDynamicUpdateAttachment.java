/*
 * Group-dynamic update notice with the type code 3006 and no fields: packing yields an empty JSON
 * object, and parsing reads nothing.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;

/**
 * 群动态更新提醒
 */
public class TeamDynamicUpdateAttachment extends CustomAttachment {

    public TeamDynamicUpdateAttachment() {
        super(3006);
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
