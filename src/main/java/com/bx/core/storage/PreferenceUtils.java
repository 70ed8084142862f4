/*
 * Reads and writes the app's private SharedPreferences file through static helpers, each of which
 * opens the file again via prefs(). The readers take the raw stored object from getAll() and
 * convert it to the requested type. A value saved as an Integer can therefore be read with
 * getLong, and any value can be read as text with getString. A missing key or a type that can't be
 * converted gives the default. put chooses the typed editor call from the value's runtime class,
 * and string lists are stored as a single JSON array text using fastjson.
 */
package com.bx.core.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.bralerix.youth.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：本地键值存储（SharedPreferences），保存提示是否已显示、最近一次时间、历史记录等。
 * 数值按存入时的类型保存，读取时按需要的类型换算。
 */
public class PreferenceUtils {

    /**
     * Changing this name starts from an empty store, because values already saved stay in the file
     * with the old name.
     */
    private static final String FILE_NAME = "youth_preferences";

    private static SharedPreferences prefs() {
        return MyApplication.app.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    private static Object read(String key) {
        // Going through getAll() instead of a typed getter avoids the ClassCastException a typed
        // getter throws when the stored type differs from the one asked for.
        return prefs().getAll().get(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        Object value = read(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String) {
            // Text such as a String "TRUE" passed to put reads back through parseBoolean: "true"
            // in any letter case gives true, and any other text gives false.
            return Boolean.parseBoolean((String) value);
        }
        return defValue;
    }

    public static int getInt(String key, int defValue) {
        Object value = read(key);
        if (value instanceof Number) {
            // A stored number is narrowed here, so a Float 2.7f gives 2. A number stored as text
            // is not parsed and gives defValue.
            return ((Number) value).intValue();
        }
        return defValue;
    }

    public static long getLong(String key, long defValue) {
        Object value = read(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return defValue;
    }

    public static String getString(String key, String defValue) {
        Object value = read(key);
        // Any stored type reads back as its String.valueOf text, so an Integer 5 gives "5"; only a
        // missing key gives defValue.
        return value == null ? defValue : String.valueOf(value);
    }

    /**
     * Boolean, Integer, Long and Float keep their type; anything else is saved as its text.
     */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            // A Double or any other type is stored as text, so getInt or getLong on that key then
            // returns the default, because text is not a Number.
            editor.putString(key, String.valueOf(value));
        }
        // apply writes to disk in the background, but the in-memory values change at once, so an
        // immediate read sees the new value.
        editor.apply();
    }

    /**
     * 读取保存的字符串列表（按保存时的顺序）；没有时返回空列表。
     */
    public static List<String> getList(String key) {
        String json = prefs().getString(key, null);
        if (json == null || json.isEmpty()) {
            return new ArrayList<>();
        }
        // The key must hold text as written by putList. Copying into a new ArrayList gives the
        // caller a list it can change freely.
        return new ArrayList<>(JSON.parseArray(json, String.class));
    }

    public static void putList(String key, List<String> list) {
        // The whole list is stored as one JSON array text, for example ["a","b"], which getList
        // reads back in the same order.
        prefs().edit().putString(key, JSON.toJSONString(list)).apply();
    }

    public static void remove(String key) {
        prefs().edit().remove(key).apply();
    }
}
