/*
 * Maps numeric mood-emoji ids to a Chinese label and a selectable drawable for the clock screen.
 * The ids are not in declaration order (1, 15, 13, 4, 5, 14, 10, 12), so both static lookups scan
 * values() and compare ids instead of indexing by ordinal. The two lookups handle a missing id
 * differently: templateOf(2) falls back to clock_emoji_1, while getResId(2) returns -1.
 */
package com.bralerix.youth.constant;

import com.bralerix.youth.R;

public enum ClockEmojiEnum {
    clock_emoji_1(1, "开心", R.drawable.clock_happy_sel),
    clock_emoji_2(15, "难过", R.drawable.clock_sad_sel),
    clock_emoji_3(13, "笑哭", R.drawable.clock_laughcry_sel),
    clock_emoji_4(4, "烦", R.drawable.clock_annoy_sel),
    clock_emoji_5(5, "孤独", R.drawable.clock_lonely_sel),
    clock_emoji_6(14, "累", R.drawable.clock_tired_sel),
    clock_emoji_7(10, "学习", R.drawable.clock_homework_sel),
    clock_emoji_8(12, "喜欢", R.drawable.clock_flower_sel);
    /**
     * The server-side emoji code that both lookups match against; it is not the enum ordinal.
     */
    private int id;
    private String desc;
    private int resId;

    ClockEmojiEnum(int id, String desc, int resId) {
        this.id = id;
        this.desc = desc;
        this.resId = resId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    /**
     * Linear scan by id; an id with no constant yields clock_emoji_1 rather than null, so callers
     * never need a null check.
     */
    public static ClockEmojiEnum templateOf(int templateId) {
        for (ClockEmojiEnum clockEmojiEnum : values()) {
            if (templateId == clockEmojiEnum.id) {
                return clockEmojiEnum;
            }
        }
        return clock_emoji_1;
    }


    /**
     * Unlike templateOf, a miss returns -1, so a caller must check for it before using the value
     * as a drawable id.
     */
    public static int getResId(int id) {
        for (ClockEmojiEnum clockEmojiEnum : values()) {
            if (id == clockEmojiEnum.id) {
                return clockEmojiEnum.getResId();
            }
        }
        return -1;
    }
}
