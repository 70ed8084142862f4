/*
 * Base for the actions in the chat "more" panel. A subclass supplies the icon, the title and
 * onClick. setContainer and setIndex must be called before use: getActivity, getAccount,
 * getSessionType and sendMessage read the container, and makeRequestCode reads the index.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;

import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 会话“更多”面板里的一个操作：一个图标、一个标题，点了做 onClick。
 * 它要界面返回结果时用 makeRequestCode 做请求码：第 8–15 位是它在面板里的位置加一，
 * 界面收到结果后按位置找回它，把低 8 位交给它的 onActivityResult。
 */
public abstract class BaseAction {

    private final int iconResId;
    private final int titleId;
    private Container container;
    /**
     * Defaults to 0, so an action never given a position encodes as position 1.
     */
    private int index;

    protected BaseAction(int iconResId, int titleId) {
        this.iconResId = iconResId;
        this.titleId = titleId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public Container getContainer() {
        return container;
    }

    public Activity getActivity() {
        return container.activity;
    }

    public String getAccount() {
        return container.account;
    }

    public SessionTypeEnum getSessionType() {
        return container.sessionType;
    }

    /**
     * 在面板里的位置
     */
    public void setIndex(int index) {
        this.index = index;
    }

    public abstract void onClick();

    /**
     * makeRequestCode 发出的请求的结果，requestCode 为当时给的低 8 位。默认没有要收的结果。
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * requestCode 只能用 0–255
     */
    protected int makeRequestCode(int requestCode) {
        // Only the low 8 bits may be set; any other bit, including the sign bit of a negative
        // value, is rejected.
        if ((requestCode & 0xffffff00) != 0) {
            throw new IllegalArgumentException("request code must be in 0..255");
        }
        // With index 2 and requestCode 1 the result is (3 << 8) + 1 = 769; the receiver gets
        // position 769 >> 8 = 3 and code 769 & 0xff = 1. The +1 keeps the high part non-zero even
        // at position 0, so the result is never below 256.
        return ((index + 1) << 8) + (requestCode & 0xff);
    }

    /**
     * 发一条消息：容器要代发时交给它的 proxy（会话界面会把它放进列表），否则直接发
     */
    protected void sendMessage(IMMessage message) {
        // Both conditions are needed: a container that asks for proxying but has no proxy falls
        // back to the direct SDK send.
        if (container.proxySend && container.proxy != null) {
            container.proxy.sendMessage(message);
        } else {
            // The false argument is the SDK's resend flag, which marks this as a new message
            // rather than a retry.
            NIMClient.getService(MsgService.class).sendMessage(message, false);
        }
    }
}
