/*
 * formatShareCode builds the code line. parseGroupInfo returns what lies between the two marks
 * after the prefix, and parseUuid returns what lies between the ID prefix and the closing bracket.
 * Both parsers use only the first match and return an empty string for null text or a missing
 * marker.
 */
package com.bx.uiframework.util;

/**
 * 分享口令：分享文字里带一行“口令：￥编号#类型￥”，类型 0 为连麦房、1 为小组；
 * 分享人的 ID 写在“（ID:xxx）”里。复制了分享文字的用户打开应用时从剪贴板取回这两项。
 */
public class ShareCodeParser {

    private static final String CODE_PREFIX = "口令：";
    private static final char CODE_MARK = '￥';
    private static final String ID_PREFIX = "（ID:";
    private static final char ID_END = '）';

    /**
     * 分享文字里的口令一行，例如编号 10086 的小组为“口令：￥10086#1￥”并换行。
     */
    public static String formatShareCode(String number, boolean isChatRoom) {
        return CODE_PREFIX + CODE_MARK + number + "#" + (isChatRoom ? 0 : 1) + CODE_MARK + "\n";
    }

    /**
     * 口令里的“编号#类型”，没有口令时为空串。
     */
    public static String parseGroupInfo(String text) {
        if (text == null) {
            return "";
        }
        int prefix = text.indexOf(CODE_PREFIX + CODE_MARK);
        if (prefix < 0) {
            return "";
        }
        // Skips the prefix and the single opening mark, so "口令：￥10086#1￥" yields "10086#1". An
        // opening mark with no closing mark gives an empty string.
        int start = prefix + CODE_PREFIX.length() + 1;
        int end = text.indexOf(CODE_MARK, start);
        return end < 0 ? "" : text.substring(start, end).trim();
    }

    /**
     * 分享人的 ID，没有时为空串。
     */
    public static String parseUuid(String text) {
        if (text == null) {
            return "";
        }
        int prefix = text.indexOf(ID_PREFIX);
        if (prefix < 0) {
            return "";
        }
        int start = prefix + ID_PREFIX.length();
        int end = text.indexOf(ID_END, start);
        // Example: "（ID: abc）" gives "abc" after trimming.
        return end < 0 ? "" : text.substring(start, end).trim();
    }
}
