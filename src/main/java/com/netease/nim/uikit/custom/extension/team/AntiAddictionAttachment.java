/*
 * Carries a user id, study time and study description as a custom attachment with the type code
 * 3009. packData writes the three strings into a flat JSON object, and parseData reads the same
 * keys back. Callers fill the object through the setters before packing, or read the getters after
 * parsing.
 */
package com.netease.nim.uikit.custom.extension.team;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;

public class AntiAddictionAttachment extends CustomAttachment {

    private String userId;
    private String studyTime;
    private String studyDesc;

    public AntiAddictionAttachment() {
        super(3009);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(String studyTime) {
        this.studyTime = studyTime;
    }

    public String getStudyDesc() {
        return studyDesc;
    }

    public void setStudyDesc(String studyDesc) {
        this.studyDesc = studyDesc;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Accepts either the flat object or one whose fields sit under a "data" key, so both
        // shapes fill the same fields. A key that is missing leaves its field null.
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }

        try {
            userId = data.getString("userId");
            studyTime = data.getString("studyTime");
            studyDesc = data.getString("studyDesc");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("userId", userId);
        object.put("studyTime", studyTime);
        object.put("studyDesc", studyDesc);

        return object;
    }
}
