/*
 * Maps the mood-publish title types 1 to 5 to their title icons. The static getResId scans
 * values() for a matching type. Unknown types fall back to the MOOD_TITLE_DAY icon, so a drawable
 * id is always returned.
 */
package com.bralerix.youth.constant;

import com.bralerix.youth.R;

public enum MoodTitleIconEnum {
    MOOD_TITLE_DAY(1, "白天", R.drawable.icon_publish_title_day),
    MOOD_TITLE_NIGHT(2, "晚上", R.drawable.icon_publish_title_night),
    MOOD_TITLE_LABEL(3, "普通标签", R.drawable.icon_publish_title_label),
    MOOD_TITLE_DIARY(4, "日记", R.drawable.icon_publish_title_diary),
    MOOD_TITLE_CLOCK(5, "打卡标签", R.drawable.icon_publish_title_clock);

    private String desc;
    private int type;
    private int resId;

    MoodTitleIconEnum(int type, String desc, int resId) {
        this.type = type;
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public int getType() {
        return type;
    }

    /**
     * The lookup is by type code, not ordinal. For example, getResId(5) returns the clock-label
     * icon and getResId(0) returns the day icon.
     */
    public static int getResId(int type) {
        for (MoodTitleIconEnum moodTitleIconEnum : MoodTitleIconEnum.values()) {
            if (type == moodTitleIconEnum.type) {
                return moodTitleIconEnum.resId;
            }
        }
        return MOOD_TITLE_DAY.getResId();
    }
}
