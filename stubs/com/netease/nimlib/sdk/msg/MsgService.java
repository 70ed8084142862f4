/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): messages. Every message
 * sent or saved is kept here (in memory, as the local message store); recent contacts and history
 * are computed from the kept messages. With no server and no other client, a sent message is
 * "delivered" to this store: its status goes sending -> success and the observers are told.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {

    /** Kept copies, oldest first. */
    private final List<IMMessage> messages = new ArrayList<>();
    /** Sessions saved by createEmptyRecentContact, by session key. */
    private final Map<String, RecentContact> emptyContacts = new HashMap<>();
    /** When a session was removed from the recent contacts: older messages no longer list it. */
    private final Map<String, Long> deletedAt = new HashMap<>();
    private MsgAttachmentParser parser;

    public synchronized void registerCustomAttachmentParser(MsgAttachmentParser parser) {
        this.parser = parser;
    }

    /** A custom attachment as received (its JSON), read through the registered parser (the chat rooms use it too). */
    public synchronized MsgAttachment parseAttachment(String json) {
        return parser == null ? null : parser.parse(json);
    }

    /**
     * Keeps the message (a resent one, same uuid, replaces its earlier copy) and completes it on the
     * main thread: status success, a file attachment transferred, then the status and recent-contact
     * observers. Without a signed-in account the message fails.
     */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        message.setDirect(MsgDirectionEnum.Out);
        if (account == null) {
            message.setStatus(MsgStatusEnum.fail);
            keep(message);
            observe().notifyMsgStatus(message);
            return InvocationFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        message.setFromAccount(account);
        message.setStatus(MsgStatusEnum.sending);
        keep(message);
        NIMClient.runOnMain(() -> {
            message.setStatus(MsgStatusEnum.success);
            if (message.getAttachment() instanceof FileAttachment) {
                message.setAttachStatus(AttachStatusEnum.transferred);
            }
            keep(message);
            observe().notifyMsgStatus(message);
            notifyContactOf(message);
        });
        return InvocationFuture.success(null);
    }

    /** Keeps a message made here (a tip, a local notice) without sending it. */
    public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        if (message.getFromAccount() == null && message.getDirect() == MsgDirectionEnum.Out) {
            message.setFromAccount(NIMClient.getService(AuthService.class).getAccount());
        }
        keep(message);
        if (notify) {
            notifyContactOf(message);
        }
        return InvocationFuture.success(null);
    }

    public synchronized void updateIMMessageStatus(IMMessage message) {
        IMMessage kept = find(message.getUuid());
        if (kept != null) {
            kept.setStatus(message.getStatus());
        }
    }

    /** The attachment is local already: it is marked transferred and the observers are told. */
    public InvocationFuture<Void> downloadAttachment(IMMessage message, boolean thumb) {
        message.setAttachStatus(AttachStatusEnum.transferred);
        synchronized (this) {
            IMMessage kept = find(message.getUuid());
            if (kept != null) {
                kept.setAttachStatus(AttachStatusEnum.transferred);
            }
        }
        observe().notifyMsgStatus(message);
        return InvocationFuture.success(null);
    }

    /** One per session, newest first: its latest message, and the received messages not read. */
    public synchronized InvocationFuture<List<RecentContact>> queryRecentContacts() {
        Map<String, List<IMMessage>> sessions = new LinkedHashMap<>();
        for (IMMessage m : messages) {
            String key = key(m.getSessionId(), m.getSessionType());
            List<IMMessage> list = sessions.get(key);
            if (list == null) {
                list = new ArrayList<>();
                sessions.put(key, list);
            }
            list.add(m);
        }
        List<RecentContact> contacts = new ArrayList<>();
        for (Map.Entry<String, List<IMMessage>> e : sessions.entrySet()) {
            RecentContact contact = contactOf(e.getKey(), e.getValue());
            if (contact != null) {
                contacts.add(contact);
            }
        }
        for (Map.Entry<String, RecentContact> e : emptyContacts.entrySet()) {
            if (!sessions.containsKey(e.getKey())) {
                contacts.add(e.getValue());
            }
        }
        Collections.sort(contacts, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return InvocationFuture.success(contacts);
    }

    /** A session with no message yet; with saveToDB it is listed until it gets messages. */
    public synchronized RecentContact createEmptyRecentContact(String contactId, SessionTypeEnum sessionType,
                                                               long tag, long time, boolean saveToDB) {
        RecentContact contact = new RecentContact(contactId, sessionType, time, 0, null, null);
        if (saveToDB) {
            String key = key(contactId, sessionType);
            emptyContacts.put(key, contact);
            deletedAt.remove(key);
        }
        return contact;
    }

    /** Removes the session from the recent contacts (its messages stay). */
    public void deleteRecentContact(RecentContact contact) {
        deleteRecentContact2(contact.getContactId(), contact.getSessionType());
    }

    public void deleteRecentContact2(String contactId, SessionTypeEnum sessionType) {
        RecentContact deleted;
        synchronized (this) {
            String key = key(contactId, sessionType);
            deleted = contactOf(key, sessionMessages(contactId, sessionType));
            RecentContact empty = emptyContacts.remove(key);
            if (deleted == null) {
                deleted = empty != null ? empty : new RecentContact(contactId, sessionType, 0, 0, null, null);
            }
            deletedAt.put(key, System.currentTimeMillis());
        }
        observe().notifyRecentContactDeleted(deleted);
    }

    /** Deletes the session's messages. */
    public synchronized void clearChattingHistory(String contactId, SessionTypeEnum sessionType) {
        messages.removeAll(sessionMessages(contactId, sessionType));
    }

    /** Messages of one type in the anchor's session, not newer than the anchor, newest first. */
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListByType(MsgTypeEnum type, IMMessage anchor, int limit) {
        List<IMMessage> result = new ArrayList<>();
        List<IMMessage> session = sessionMessages(anchor.getSessionId(), anchor.getSessionType());
        for (int i = session.size() - 1; i >= 0 && result.size() < limit; i--) {
            IMMessage m = session.get(i);
            if (m.getMsgType() == type && m.getTime() <= anchor.getTime() && !m.getUuid().equals(anchor.getUuid())) {
                result.add(m);
            }
        }
        Collections.sort(result, (a, b) -> Long.compare(b.getTime(), a.getTime()));
        return InvocationFuture.success(result);
    }

    /**
     * History of the anchor's session: up to limit messages next to the anchor on one side of it
     * (older for QUERY_OLD, newer for QUERY_NEW), oldest first when asc. A kept anchor is placed by
     * its position in the store, another one (an empty message) by its time; an empty anchor of time 0
     * stands for now.
     */
    public synchronized InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                                          int limit, boolean asc) {
        List<IMMessage> session = sessionMessages(anchor.getSessionId(), anchor.getSessionType());
        int at = -1;
        for (int i = 0; i < session.size(); i++) {
            if (session.get(i).getUuid().equals(anchor.getUuid())) {
                at = i;
            }
        }
        List<IMMessage> result = new ArrayList<>();
        if (direction == QueryDirectionEnum.QUERY_OLD) {
            for (int i = session.size() - 1; i >= 0 && result.size() < limit; i--) {
                IMMessage m = session.get(i);
                if (at >= 0 ? i < at : anchor.getTime() == 0 || m.getTime() <= anchor.getTime()) {
                    result.add(0, m);
                }
            }
        } else {
            for (int i = 0; i < session.size() && result.size() < limit; i++) {
                IMMessage m = session.get(i);
                if (at >= 0 ? i > at : m.getTime() >= anchor.getTime()) {
                    result.add(m);
                }
            }
        }
        if (!asc) {
            Collections.reverse(result);
        }
        return InvocationFuture.success(result);
    }

    /** Delivered to this client's observers: there is no other client. */
    public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
        observe().notifyCustomNotification(notification);
        return InvocationFuture.success(null);
    }

    private static MsgServiceObserve observe() {
        return NIMClient.getService(MsgServiceObserve.class);
    }

    private static String key(String contactId, SessionTypeEnum sessionType) {
        return sessionType + "/" + contactId;
    }

    /**
     * Stores a copy, as the local database would: a custom attachment is written to its JSON and
     * read back through the registered parser.
     */
    private synchronized void keep(IMMessage message) {
        MsgAttachment attachment = message.getAttachment();
        if (attachment != null && message.getMsgType() == MsgTypeEnum.custom && parser != null) {
            attachment = parser.parse(attachment.toJson(false));
        }
        IMMessage copy = new IMMessage(message, attachment);
        IMMessage old = find(message.getUuid());
        if (old != null) {
            messages.set(messages.indexOf(old), copy);
        } else {
            messages.add(copy);
        }
    }

    private IMMessage find(String uuid) {
        for (IMMessage m : messages) {
            if (m.getUuid().equals(uuid)) {
                return m;
            }
        }
        return null;
    }

    private List<IMMessage> sessionMessages(String contactId, SessionTypeEnum sessionType) {
        List<IMMessage> list = new ArrayList<>();
        for (IMMessage m : messages) {
            if (m.getSessionType() == sessionType && m.getSessionId().equals(contactId)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The session's entry from its messages (oldest first), or null if removed since its latest. */
    private RecentContact contactOf(String key, List<IMMessage> session) {
        if (session.isEmpty()) {
            return null;
        }
        IMMessage latest = session.get(0);
        int unread = 0;
        for (IMMessage m : session) {
            if (m.getTime() >= latest.getTime()) {
                latest = m;
            }
            if (m.getDirect() == MsgDirectionEnum.In && m.getStatus() != MsgStatusEnum.read) {
                unread++;
            }
        }
        Long deleted = deletedAt.get(key);
        if (deleted != null && deleted >= latest.getTime()) {
            return null;
        }
        return new RecentContact(latest.getSessionId(), latest.getSessionType(), latest.getTime(), unread, latest, null);
    }

    private void notifyContactOf(IMMessage message) {
        RecentContact contact;
        synchronized (this) {
            contact = contactOf(key(message.getSessionId(), message.getSessionType()),
                    sessionMessages(message.getSessionId(), message.getSessionType()));
        }
        if (contact != null) {
            List<RecentContact> changed = new ArrayList<>();
            changed.add(contact);
            observe().notifyRecentContacts(changed);
        }
    }
}
