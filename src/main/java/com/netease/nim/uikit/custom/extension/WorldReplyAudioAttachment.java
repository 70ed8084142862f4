/*
 * Serializes a voice reply built on AudioAttachment and keeps its own duration by overriding
 * getDuration and setDuration. toJson writes the inherited file fields plus "dur" and hands them,
 * with type code 10003, to CustomAttachParser.packData. The JSONObject constructor reads the same
 * keys back through fromJson.
 */
package com.netease.nim.uikit.custom.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;

/**
 * 广场问答语音消息
 */

public class WorldReplyAudioAttachment extends AudioAttachment {
    /**
     * Backs the overridden getDuration and setDuration, and is the value written under "dur".
     */
    private long duration; // 时长


    public WorldReplyAudioAttachment() {
        super();
    }

    public WorldReplyAudioAttachment(JSONObject obj) {
        super();
        fromJson(obj);
    }

    @Override
    public long getDuration() {
        return duration;
    }


    @Override
    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject dataObject = new JSONObject();
        try {
            // An empty path, md5, name, ext or sen is omitted, while url, size, force_upload and
            // dur are always written.
            if (!TextUtils.isEmpty(path)) {
                dataObject.put("path", path);
            }
            if (!TextUtils.isEmpty(md5)) {
                dataObject.put("md5", md5);
            }
            if (!TextUtils.isEmpty(displayName)) {
                dataObject.put("name", displayName);
            }
            dataObject.put("url", url);
            dataObject.put("size", size);
            if (!TextUtils.isEmpty(extension)) {
                dataObject.put("ext", extension);
            }
            if (!TextUtils.isEmpty(nosTokenSceneKey)) {
                dataObject.put("sen", nosTokenSceneKey);
            }
            dataObject.put("force_upload", forceUpload);
            dataObject.put("dur", duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(10003, dataObject);
    }


    private void fromJson(JSONObject data) {
        path = data.getString("path");
        md5 = data.getString("md5");
        url = data.getString("url");
        displayName = data.getString("name");
        size = data.getInteger("size");
        extension = data.getString("ext");
        setNosTokenSceneKey(data.getString("sen"));
        forceUpload = data.getBoolean("force_upload");
        // getLongValue returns 0 when "dur" is absent, so a payload without a duration parses as
        // 0.
        duration = data.getLongValue("dur");
    }
}
