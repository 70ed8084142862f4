/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): a message. Made by
 * MessageBuilder; MsgService keeps a copy of each message sent or saved.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

/**
 * In the SDK IMMessage is an interface with no public constructors, made only through
 * MessageBuilder, and it also carries a remote extension, push content and a message config, which
 * this class lacks.
 */
public class IMMessage implements Serializable {

    private final String uuid;
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final MsgTypeEnum msgType;
    private final long time;
    private String fromAccount;
    private String content;
    private MsgDirectionEnum direct = MsgDirectionEnum.Out;
    private MsgStatusEnum status = MsgStatusEnum.sending;
    private AttachStatusEnum attachStatus = AttachStatusEnum.def;
    private MsgAttachment attachment;
    private Map<String, Object> localExtension;

    /** A new outgoing message, with a fresh uuid; time 0 leaves it at the current time. */
    public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, long time) {
        this.uuid = UUID.randomUUID().toString().replace("-", "");
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.msgType = msgType;
        this.time = time > 0 ? time : System.currentTimeMillis();
    }

    /** The same message with another attachment object (as re-read from the store). */
    public IMMessage(IMMessage from, MsgAttachment attachment) {
        uuid = from.uuid;
        sessionId = from.sessionId;
        sessionType = from.sessionType;
        msgType = from.msgType;
        time = from.time;
        fromAccount = from.fromAccount;
        content = from.content;
        direct = from.direct;
        status = from.status;
        attachStatus = from.attachStatus;
        this.attachment = attachment;
        localExtension = from.localExtension;
    }

    public String getUuid() {
        return uuid;
    }

    /** Whether message is this same message (the same uuid), as another copy of it may be. */
    public boolean isTheSame(IMMessage message) {
        return message != null && uuid.equals(message.uuid);
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public MsgTypeEnum getMsgType() {
        return msgType;
    }

    public long getTime() {
        return time;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public void setFromAccount(String fromAccount) {
        this.fromAccount = fromAccount;
    }

    /** There is no user-profile service here: the sender's account stands for the nickname. */
    public String getFromNick() {
        return fromAccount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MsgDirectionEnum getDirect() {
        return direct;
    }

    public void setDirect(MsgDirectionEnum direct) {
        this.direct = direct;
    }

    public MsgStatusEnum getStatus() {
        return status;
    }

    public void setStatus(MsgStatusEnum status) {
        this.status = status;
    }

    public AttachStatusEnum getAttachStatus() {
        return attachStatus;
    }

    public void setAttachStatus(AttachStatusEnum attachStatus) {
        this.attachStatus = attachStatus;
    }

    public MsgAttachment getAttachment() {
        return attachment;
    }

    public void setAttachment(MsgAttachment attachment) {
        this.attachment = attachment;
    }

    public Map<String, Object> getLocalExtension() {
        return localExtension;
    }

    public void setLocalExtension(Map<String, Object> localExtension) {
        this.localExtension = localExtension;
    }
}
