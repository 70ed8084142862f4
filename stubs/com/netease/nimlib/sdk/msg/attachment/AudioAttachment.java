/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): a voice clip. */
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {

    /** Milliseconds. */
    private long duration;

    public AudioAttachment() {
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    protected void putExtra(JSONObject object) throws JSONException {
        object.put("dur", getDuration());
    }
}
