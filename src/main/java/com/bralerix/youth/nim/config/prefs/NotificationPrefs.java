/*
 * Reads and writes NIM notification settings in local preferences. There is an on/off flag that
 * counts as on until saved otherwise, and a status-bar config stored as JSON text under its own
 * key.
 */
package com.bralerix.youth.nim.config.prefs;

import android.text.TextUtils;

import com.bx.core.storage.PreferenceUtils;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;

/**
 * 新消息提醒的开关和状态栏提醒设置，存在本地
 */
public class NotificationPrefs {

    private static final String KEY_NOTIFICATION_ENABLED = "key_nim_notification_enabled";

    private static final String KEY_STATUS_BAR_CONFIG = "key_nim_status_bar_config";

    /**
     * 没有设置过时打开
     */
    public static boolean isNotificationEnabled() {
        return PreferenceUtils.getBoolean(KEY_NOTIFICATION_ENABLED, true);
    }

    /**
     * 保存过的状态栏提醒设置，没有时为 null
     */
    public static StatusBarNotificationConfig getStatusBarConfig() {
        String json = PreferenceUtils.getString(KEY_STATUS_BAR_CONFIG, null);
        // A missing key and an empty string both mean nothing was saved, so callers get null
        // instead of a parse of blank text.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JsonUtils.fromJson(json, StatusBarNotificationConfig.class);
    }

    /**
     * Writes the config's JSON form under one key and replaces anything saved before;
     * getStatusBarConfig reads it back through the same JsonUtils.
     */
    public static void saveStatusBarConfig(StatusBarNotificationConfig config) {
        PreferenceUtils.put(KEY_STATUS_BAR_CONFIG, JsonUtils.toJson(config));
    }
}
