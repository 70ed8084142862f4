/*
 * A static facade over one private preferences file: saveConfig merges a map of string entries
 * into it, and the getters read single keys back as text or as integers. Every value is stored as
 * a string, so typed reads parse on demand and fall back to a default. isOfficialAccount compares
 * an account id against every entry whose key carries the official prefix.
 */
package com.bx.core.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bralerix.youth.MyApplication;

import java.util.Map;

/**
 * 描述：服务端下发的配置（键值，均按文本保存在 SharedPreferences 里），例如 regist_model、room_tips_info、
 * room_info、im_official_business、world_*。由 AppConstants.loadUserConfig 拉取后保存。
 */
public class AppSessionState {

    private static final String FILE_NAME = "app_config";

    /**
     * 值为 1 时，未绑定手机号的用户必须先去绑定（不再只是提示）。
     */
    private static final String KEY_FORCE_BIND_PHONE = "force_bind_phone";

    /**
     * 以此开头的配置项的值是官方云信账号（如 im_official_business）。
     */
    private static final String OFFICIAL_ACCOUNT_PREFIX = "im_official";

    private static SharedPreferences prefs() {
        return MyApplication.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存拉取到的配置，覆盖同名的旧值。
     */
    public static void saveConfig(Map<String, String> config) {
        SharedPreferences.Editor editor = prefs().edit();
        for (Map.Entry<String, String> entry : config.entrySet()) {
            // Keys missing from the new map keep their old values, and a null value removes its
            // key.
            editor.putString(entry.getKey(), entry.getValue());
        }
        editor.apply();
    }

    /**
     * 配置的文本值；没有时为空串。
     */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    /**
     * 配置的整数值；没有或不是整数时返回 defValue。
     */
    public static int getInt(String key, int defValue) {
        String value = getString(key);
        if (TextUtils.isEmpty(value)) {
            return defValue;
        }
        try {
            // Trimmed first, so " 1 " still parses to 1, while "1.0" or "yes" fall back to
            // defValue.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 是否官方账号（小助手、客服等），这些账号不显示更多菜单、不计入陌生人。
     */
    public static boolean isOfficialAccount(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return false;
        }
        // Walks the whole file on each call; any number of prefixed keys may name official
        // accounts, and a match on any one of them returns true.
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            if (entry.getKey().startsWith(OFFICIAL_ACCOUNT_PREFIX) && accountId.equals(entry.getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 未绑定手机号时是否直接要求绑定。
     */
    public static boolean requiresPhoneBind() {
        // Only an exact 1 forces binding; missing, empty or non-numeric values default to 0.
        return getInt(KEY_FORCE_BIND_PHONE, 0) == 1;
    }
}
