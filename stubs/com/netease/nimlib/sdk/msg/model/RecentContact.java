/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): one session in the list
 * of recent contacts, as MsgService computes it from the kept messages (its latest message and
 * the number of received messages not yet read).
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import java.io.Serializable;
import java.util.Map;

/**
 * In the SDK RecentContact is an interface, which also gives the latest message's sender
 * (getFromAccount, getFromNick) and a tag; this class has neither.
 */
public class RecentContact implements Serializable {

    private final String contactId;
    private final SessionTypeEnum sessionType;
    private final long time;
    private final int unreadCount;
    /** The latest message, or null for a contact made by createEmptyRecentContact. */
    private final IMMessage recent;
    private MsgStatusEnum msgStatus;
    private Map<String, Object> extension;

    public RecentContact(String contactId, SessionTypeEnum sessionType, long time, int unreadCount,
                         IMMessage recent, Map<String, Object> extension) {
        this.contactId = contactId;
        this.sessionType = sessionType;
        this.time = time;
        this.unreadCount = unreadCount;
        this.recent = recent;
        this.msgStatus = recent != null ? recent.getStatus() : null;
        this.extension = extension;
    }

    public String getContactId() {
        return contactId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public long getTime() {
        return time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public String getRecentMessageId() {
        return recent != null ? recent.getUuid() : null;
    }

    public MsgTypeEnum getMsgType() {
        return recent != null ? recent.getMsgType() : null;
    }

    public String getContent() {
        return recent != null ? recent.getContent() : null;
    }

    public MsgAttachment getAttachment() {
        return recent != null ? recent.getAttachment() : null;
    }

    public MsgStatusEnum getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(MsgStatusEnum msgStatus) {
        this.msgStatus = msgStatus;
    }

    public Map<String, Object> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, Object> extension) {
        this.extension = extension;
    }
}
