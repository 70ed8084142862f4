/*
 * Holds the fixed context of one chat session: the hosting activity, the peer account or group id,
 * the session type, and an optional proxy that sends messages for the session screen. Every field
 * is final and set only in the constructor.
 */
package com.netease.nim.uikit.business.session.module;

import android.app.Activity;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * 一个会话的环境：所在界面、对方（账号或群 id）、会话类型，以及替它发消息的 proxy（可以没有）
 */
public class Container {

    public final Activity activity;
    public final String account;
    public final SessionTypeEnum sessionType;
    public final ModuleProxy proxy;
    /**
     * 为 true 时更多操作做出的消息交给 proxy 发送
     */
    public final boolean proxySend;

    public Container(Activity activity, String account, SessionTypeEnum sessionType, ModuleProxy proxy, boolean proxySend) {
        this.activity = activity;
        this.account = account;
        this.sessionType = sessionType;
        this.proxy = proxy;
        this.proxySend = proxySend;
    }
}
