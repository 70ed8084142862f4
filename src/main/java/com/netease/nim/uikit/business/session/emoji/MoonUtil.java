/*
 * Converts bracketed text codes into emoji inside an editable and supplies the emoji list for the
 * picker. A fixed table, filled once in the static block, maps each code to its emoji.
 * getEmojiList reads the table's values in insertion order, and replaceEmoticons finds candidate
 * codes with a pattern and swaps the known ones in place.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.Editable;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情文字：文字里的表情码（如“[微笑]”）换成对应的 emoji；表情面板列出这些 emoji
 */
public class MoonUtil {

    /**
     * 表情面板里删除键的 key
     */
    public static final String DELETE_KEY = "/DEL";

    /**
     * Matches an opening bracket, one to four characters that are not brackets, and a closing
     * bracket. So "[OK]" matches, while "[]" and a code with five inner characters do not.
     */
    private static final Pattern CODE = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");

    /**
     * Insertion order is kept so the picker lists emoji in table order.
     */
    private static final Map<String, String> EMOJI = new LinkedHashMap<>();

    static {
        String[][] table = {
                {"[微笑]", "😊"}, {"[大笑]", "😄"}, {"[笑哭]", "😂"}, {"[呲牙]", "😁"}, {"[眨眼]", "😉"},
                {"[调皮]", "😜"}, {"[亲亲]", "😘"}, {"[色]", "😍"}, {"[酷]", "😎"}, {"[思考]", "🤔"},
                {"[流汗]", "😅"}, {"[尴尬]", "😓"}, {"[难过]", "😞"}, {"[哭]", "😭"}, {"[生气]", "😠"},
                {"[发怒]", "😡"}, {"[惊讶]", "😮"}, {"[害怕]", "😱"}, {"[困]", "😪"}, {"[睡觉]", "😴"},
                {"[晕]", "😵"}, {"[无语]", "😑"}, {"[白眼]", "🙄"}, {"[口罩]", "😷"}, {"[强]", "👍"},
                {"[弱]", "👎"}, {"[握手]", "🤝"}, {"[鼓掌]", "👏"}, {"[OK]", "👌"}, {"[加油]", "💪"},
                {"[抱拳]", "🙏"}, {"[爱心]", "💖"}, {"[心碎]", "💔"}, {"[玫瑰]", "🌹"}, {"[礼物]", "🎁"},
                {"[蛋糕]", "🎂"}, {"[太阳]", "🌞"}, {"[月亮]", "🌙"}, {"[庆祝]", "🎉"}, {"[火]", "🔥"},
                {"[书]", "📖"}, {"[咖啡]", "☕"}, {"[啤酒]", "🍺"}, {"[拜拜]", "👋"},
        };
        for (String[] entry : table) {
            EMOJI.put(entry[0], entry[1]);
        }
    }

    /**
     * 表情面板里的 emoji，按顺序
     */
    public static List<String> getEmojiList() {
        // Returns a fresh copy on each call, so callers can change it without touching the table.
        return new ArrayList<>(EMOJI.values());
    }

    /**
     * 把 editable 里与 [start, start + count] 相交的表情码换成 emoji（不认识的码不动）
     */
    public static void replaceEmoticons(Context context, Editable editable, int start, int count) {
        if (editable == null || editable.length() == 0) {
            return;
        }
        int end = start + count;
        List<int[]> ranges = new ArrayList<>();
        Matcher matcher = CODE.matcher(editable);
        while (matcher.find()) {
            // Codes that merely touch the edited range also count. For example, typing "]" at the
            // end of "[OK" gives start 3, count 1 and end 4, and the match from 0 to 4 qualifies.
            // Codes not in the table are skipped.
            if (matcher.end() >= start && matcher.start() <= end && EMOJI.containsKey(matcher.group())) {
                ranges.add(new int[]{matcher.start(), matcher.end()});
            }
        }
        // 从后往前换，前面的位置不受影响
        for (int i = ranges.size() - 1; i >= 0; i--) {
            int[] range = ranges.get(i);
            String code = editable.subSequence(range[0], range[1]).toString();
            editable.replace(range[0], range[1], EMOJI.get(code));
        }
    }
}
