/*
 * Serializes an image-style emoticon attachment to JSON and rebuilds one from JSON, reusing the
 * fields inherited from ImageAttachment. toJson writes those fields under short keys and passes
 * them, with type code 201, to CustomAttachParser.packData, whose result it returns. The
 * JSONObject constructor reads the same keys back through fromJson. Both methods must keep the
 * same key names, or a packed attachment will not restore its fields.
 */
package com.netease.nim.uikit.custom.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

/**
 * 自定义表情消息附件(ImageAttachment)
 */

public class EmoticonAttachment extends ImageAttachment {

    public EmoticonAttachment() {
        super();
    }

    public EmoticonAttachment(JSONObject obj) {
        super();
        fromJson(obj);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject dataObject = new JSONObject();

        try {
            // Fields that pass an emptiness check are left out entirely rather than written as
            // blank strings. Width, height, url, size and force_upload are always written.
            if (!TextUtils.isEmpty(path)) {
                dataObject.put("path", path);
            }
            if (!TextUtils.isEmpty(md5)) {
                dataObject.put("md5", md5);
            }
            if (!TextUtils.isEmpty(displayName)) {
                dataObject.put("name", displayName);
            }
            dataObject.put("w", getWidth());
            dataObject.put("h", getHeight());
            dataObject.put("url", url);
            dataObject.put("size", size);
            if (!TextUtils.isEmpty(extension)) {
                dataObject.put("ext", extension);
            }
            if (!TextUtils.isEmpty(nosTokenSceneKey)) {
                dataObject.put("sen", nosTokenSceneKey);
            }
            dataObject.put("force_upload", forceUpload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return CustomAttachParser.packData(201, dataObject);
    }

    private void fromJson(JSONObject obj) {
        path = obj.getString("path");
        md5 = obj.getString("md5");
        // Every key is read unconditionally; getIntValue yields 0 when w or h is absent.
        setWidth(obj.getIntValue("w"));
        setHeight(obj.getIntValue("h"));
        url = obj.getString("url");
        displayName = obj.getString("name");
        size = obj.getInteger("size");
        extension = obj.getString("ext");
        setNosTokenSceneKey(obj.getString("sen"));
        forceUpload = obj.getBoolean("force_upload");
    }
}
