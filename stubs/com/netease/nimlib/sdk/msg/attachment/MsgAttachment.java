/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): a message attachment, kept and re-read as JSON. */
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {
    /** @param send true for the copy sent out, false for the copy kept in the local store */
    String toJson(boolean send);
}
