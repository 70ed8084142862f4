/*
 * Process-wide holder for the current one-to-one chat. It keeps how the chat was started
 * (msgType), whether sending is allowed, and the error text to show when it isn't. One shared
 * instance comes from getInstance. reset restores the normal type and the not-yet-set send state.
 */
package com.netease.nim.uikit.custom.helper;

import android.text.TextUtils;

/**
 * 私聊消息管理类，临时缓存一下
 */
public class P2PMsgDataManager {

    public static final int MSG_P2P_NORMAL = 0; // 普通聊天
    public static final int MSG_P2P_WORLD = 1; // 世界频道发起的聊天
    public static final int MSG_P2P_SETTING = 2;

    private int msgType;
    private String errorMsg = "网络好像有点不好，稍等一下";
    private int canSendMsg;

    public static P2PMsgDataManager getInstance() {
        return InstanceHolder.msgManager;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public boolean isP2PNormal(){
        return this.msgType == MSG_P2P_NORMAL;
    }

    public boolean isWorldMsg() {
        return this.msgType == MSG_P2P_WORLD;
    }

    // 1: 可以发送，2: 不可发送
    public void setCanSendMsg(boolean canSendMsg, String errorMsg) {
        // canSendMsg is 0 until this is called and again after reset. Callers therefore see three
        // values: 0 not set, 1 allowed, 2 blocked.
        this.canSendMsg = canSendMsg ? 1 : 2;
        this.errorMsg = errorMsg;
    }

    public int getCanSendMsg() {
        return canSendMsg;
    }

    public String getErrorMsg() {
        // Falls back to the fixed not-friends text when the stored message is null or empty, for
        // example after setCanSendMsg(false, null). reset leaves errorMsg as it is.
        return !TextUtils.isEmpty(errorMsg) ? errorMsg : "你和对方现在不是好友关系";
    }

    public void reset() {
        msgType = MSG_P2P_NORMAL;
        canSendMsg = 0;
    }

    private static class InstanceHolder {
        static P2PMsgDataManager msgManager = new P2PMsgDataManager();
    }
}
