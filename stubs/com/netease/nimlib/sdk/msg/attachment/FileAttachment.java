/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): an attachment backed by
 * a file. There is no upload server here: a sent file stays at its local path and url stays as
 * given.
 */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The SDK's FileAttachment also has getters such as getSize and getDisplayName; here size and
 * displayName are only read back through toJson.
 */
public class FileAttachment implements MsgAttachment {

    protected String path;
    protected long size;
    protected String md5;
    protected String url;
    protected String displayName;
    protected String extension;
    protected String nosTokenSceneKey;
    protected boolean forceUpload;

    public FileAttachment() {
    }

    /** Path, size, md5 and extension from the file; the display name defaults to the file name. */
    protected FileAttachment(File file, String displayName, String nosTokenSceneKey) {
        this.path = file.getPath();
        this.size = file.length();
        this.md5 = md5Of(file);
        this.displayName = displayName != null ? displayName : file.getName();
        int dot = file.getName().lastIndexOf('.');
        this.extension = dot >= 0 ? file.getName().substring(dot + 1) : null;
        this.nosTokenSceneKey = nosTokenSceneKey;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getUrl() {
        return url;
    }

    public String getMd5() {
        return md5;
    }

    public String getExtension() {
        return extension;
    }

    public void setNosTokenSceneKey(String nosTokenSceneKey) {
        this.nosTokenSceneKey = nosTokenSceneKey;
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();
        try {
            // The sent copy carries no local path.
            if (!send && path != null) {
                object.put("path", path);
            }
            object.put("md5", md5);
            object.put("name", displayName);
            object.put("url", url);
            object.put("size", size);
            object.put("ext", extension);
            object.put("sen", nosTokenSceneKey);
            object.put("force_upload", forceUpload);
            putExtra(object);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object.toString();
    }

    /** Keys of a subclass (image size, audio duration). */
    protected void putExtra(JSONObject object) throws JSONException {
    }

    private static String md5Of(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
