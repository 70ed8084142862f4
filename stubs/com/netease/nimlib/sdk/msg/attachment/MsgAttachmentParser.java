/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): turns a custom attachment's JSON back into the app's attachment class. Registered with
 * MsgService.registerCustomAttachmentParser; the store re-reads custom attachments through it.
 */
package com.netease.nimlib.sdk.msg.attachment;

public interface MsgAttachmentParser {
    MsgAttachment parse(String attach);
}
