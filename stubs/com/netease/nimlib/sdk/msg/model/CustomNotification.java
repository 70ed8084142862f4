/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): a custom notification
 * (a system message with app-defined JSON content), handed to the observers of
 * MsgServiceObserve.observeCustomNotification by MsgService.sendCustomNotification.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;

/**
 * The SDK's CustomNotification also carries the sender's account, a time and push settings; here
 * only session and content are kept.
 */
public class CustomNotification implements Serializable {

    private String sessionId;
    private SessionTypeEnum sessionType;
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public void setSessionType(SessionTypeEnum sessionType) {
        this.sessionType = sessionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
