/*
 * Holds the signed-in NIM account in a static field, and builds a new status-bar notification
 * config with ring and vibration both on each time it is asked.
 */
package com.bralerix.youth.nim;

import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 云信的当前账号和默认的状态栏提醒设置
 */
public class NimHelper {

    private static String account;

    /**
     * 云信登录成功后记下当前账号
     */
    public static void setAccount(String account) {
        NimHelper.account = account;
    }

    /**
     * 默认的新消息提醒：响铃并振动
     */
    public static StatusBarNotificationConfig getStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.ring = true;
        config.vibrate = true;
        return config;
    }
}
