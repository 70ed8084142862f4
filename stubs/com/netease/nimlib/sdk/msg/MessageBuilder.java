/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): makes new outgoing
 * messages (status sending, direction Out, a fresh uuid, the current time).
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessage message = new IMMessage(sessionId, sessionType, MsgTypeEnum.text, 0);
        message.setContent(text);
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file) {
        return createImageMessage(sessionId, sessionType, file, null, null);
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName, String nosTokenSceneKey) {
        IMMessage message = new IMMessage(sessionId, sessionType, MsgTypeEnum.image, 0);
        message.setAttachment(new ImageAttachment(file, displayName, nosTokenSceneKey));
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        return createCustomMessage(sessionId, sessionType, null, attachment);
    }

    /** content is the text shown where the attachment cannot be (push text, digests). */
    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, String content,
                                                MsgAttachment attachment) {
        IMMessage message = new IMMessage(sessionId, sessionType, MsgTypeEnum.custom, 0);
        message.setContent(content);
        message.setAttachment(attachment);
        return message;
    }

    /** A tip line in the session; its text is set with setContent. */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new IMMessage(sessionId, sessionType, MsgTypeEnum.tip, 0);
    }

    /** A copy of message for another session; null for a tip, which cannot be forwarded. */
    public static IMMessage createForwardMessage(IMMessage message, String sessionId, SessionTypeEnum sessionType) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return null;
        }
        IMMessage forward = new IMMessage(sessionId, sessionType, message.getMsgType(), 0);
        forward.setContent(message.getContent());
        forward.setAttachment(message.getAttachment());
        return forward;
    }

    /** An anchor for history queries: nothing but a session and a time (0: now). */
    public static IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType, long time) {
        return new IMMessage(sessionId, sessionType, null, time);
    }
}
