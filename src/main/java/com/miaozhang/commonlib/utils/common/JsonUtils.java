/*
 * Thin wrappers: toJson and fromJson pass straight through to fastjson. getString and getInt read
 * single values from an org.json JSONObject through its opt* lookups, which never throw for a
 * missing key.
 */
package com.miaozhang.commonlib.utils.common;

import com.alibaba.fastjson.JSON;

import org.json.JSONObject;

/**
 * 描述：JSON 转换（fastjson），以及读取 org.json 对象中的值
 */
public class JsonUtils {

    public static String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Returns null for a null or empty text.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return JSON.parseObject(json, clazz);
    }

    /**
     * The value as text; "" when the key is missing.
     */
    public static String getString(JSONObject object, String key) {
        // A value that is present but not a string, such as a number, comes back as its text, e.g.
        // 12 as "12".
        return object.optString(key);
    }

    /**
     * The value as a number, also when it is sent as text; 0 when the key is missing or not a number.
     */
    public static int getInt(JSONObject object, String key) {
        // A fractional value is truncated, e.g. 3.7 or "3.7" gives 3.
        return object.optInt(key);
    }
}
