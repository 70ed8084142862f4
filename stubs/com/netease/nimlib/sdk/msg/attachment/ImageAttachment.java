/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): an image. No thumbnails
 * are made here, so the image is its own thumbnail.
 */
package com.netease.nimlib.sdk.msg.attachment;

import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class ImageAttachment extends FileAttachment {

    private int width;
    private int height;

    public ImageAttachment() {
    }

    /** Reads the image size from the file's header. */
    public ImageAttachment(File file, String displayName, String nosTokenSceneKey) {
        super(file, displayName, nosTokenSceneKey);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public String getThumbPath() {
        return path;
    }

    public String getThumbUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void putExtra(JSONObject object) throws JSONException {
        object.put("w", width);
        object.put("h", height);
    }
}
