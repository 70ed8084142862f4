/*
 * String helpers shared across the app: an emptiness test, joining values with no separator, a
 * millisecond timestamp used as a name, a capped count label, and turning a hex code point into
 * the character it names. Every method is static and keeps no state.
 */
package com.miaozhang.commonlib.utils.common;

import android.text.TextUtils;

/**
 * 描述：字符串工具
 */
public class StringUtils2 {

    public static boolean isNotEmpty(CharSequence text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * The values joined with nothing between them.
     */
    public static String concat(Object... values) {
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            // StringBuilder.append(Object) writes a null element as the text "null", so
            // concat("a", null) gives "anull".
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * 文件名用的唯一名称：当前时间（毫秒）
     */
    public static String getUniqueName() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * 未读数显示，超过 99 显示 "99+"
     */
    public static String formatCount(int count) {
        // Exactly 99 still shows as digits and 100 becomes "99+"; negative counts pass through as
        // plain digits.
        return count > 99 ? "99+" : String.valueOf(count);
    }

    /**
     * An emoji code given as a hexadecimal code point ("1F600", "0x1F600" or "U+1F600") becomes the
     * emoji character; any other text (an emoji already) is returned as it is.
     */
    public static String parseEmoji(String code) {
        if (TextUtils.isEmpty(code)) {
            return "";
        }
        String hex = code;
        if (hex.startsWith("0x") || hex.startsWith("0X") || hex.startsWith("U+") || hex.startsWith("u+")) {
            hex = hex.substring(2);
        }
        // Only four to six hex digits pass, so "1F" or "smile" comes back unchanged.
        if (!hex.matches("[0-9a-fA-F]{4,6}")) {
            return code;
        }
        int codePoint = Integer.parseInt(hex, 16);
        // Six digits can go past U+10FFFF, as "FFFFFF" does; such input is returned as it is
        // instead of letting Character.toChars throw.
        if (!Character.isValidCodePoint(codePoint)) {
            return code;
        }
        return new String(Character.toChars(codePoint));
    }
}
