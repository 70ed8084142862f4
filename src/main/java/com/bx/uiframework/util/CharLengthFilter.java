/*
 * filter works out how much room the existing text leaves once the replaced range is removed. It
 * then keeps the longest prefix of the new text that fits, using the same per-char weights as
 * getCharLength.
 */
package com.bx.uiframework.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 按“字符长度”限制输入：汉字等非 ASCII 字符算 2，英文、数字等 ASCII 字符算 1。
 * 例如上限 10 时最多 5 个汉字或 10 个英文。
 */
public class CharLengthFilter implements InputFilter {

    private final int maxLength;

    public CharLengthFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 文字的字符长度，null 为 0。
     */
    public static int getCharLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += charLength(text.charAt(i));
        }
        return length;
    }

    private static int charLength(char c) {
        // Any char below 128 counts as 1, and every other UTF-16 char counts as 2.
        return c < 128 ? 1 : 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 保留的原有文字（去掉被替换的 dstart..dend）占用的长度
        int kept = getCharLength(dest) - getCharLength(dest.subSequence(dstart, dend));
        // Can be zero or negative when the kept text already fills the limit. In that case the
        // first char ends the loop and nothing is inserted.
        int room = maxLength - kept;
        int used = 0;
        int index = start;
        while (index < end) {
            int next = used + charLength(source.charAt(index));
            // Example: with limit 10, kept text "abc" leaves room 7. For new text of four
            // non-ASCII chars the running total goes 2, 4, 6, then 8 > 7 stops it, keeping three
            // chars.
            if (next > room) {
                break;
            }
            used = next;
            index++;
        }
        if (index == end) {
            // 全部放得下，不改动输入
            return null;
        }
        // Returns only the part that fits, or an empty sequence when nothing fits, which rejects
        // the input.
        return source.subSequence(start, index);
    }
}
