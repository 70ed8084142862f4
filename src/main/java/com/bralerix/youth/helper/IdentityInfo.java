/*
 * Maps each identity level, keyed by an int value and a display name, to an icon drawable. Each
 * constant loads its drawable once in its constructor and keeps it in iconDrawable, and the two
 * static lookups scan values() by value or by name, returning that cached drawable or, when
 * nothing matches, the icon_social drawable.
 */
package com.bralerix.youth.helper;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;

public enum IdentityInfo {

    LEVEL_0(1001, "一年级", R.drawable.icon_pupil_one),
    LEVEL_1(1002, "二年级", R.drawable.icon_pupil_two),
    LEVEL_2(1003, "三年级", R.drawable.icon_pupil_three),
    LEVEL_4(1004, "四年级", R.drawable.icon_pupil_four),
    LEVEL_5(1005, "五年级", R.drawable.icon_pupil_five),
    LEVEL_6(1006, "六年级", R.drawable.icon_pupil_six),
    LEVEL_7(1007, "初一", R.drawable.icon_junior_one),
    LEVEL_8(1008, "初二", R.drawable.icon_junior_two),
    LEVEL_9(1009, "初三", R.drawable.icon_junior_three),
    LEVEL_10(1010, "高一", R.drawable.icon_senior_one),
    LEVEL_11(1011, "高二", R.drawable.icon_senior_two),
    LEVEL_12(1012, "高三", R.drawable.icon_senior_three),
    LEVEL_13(1013, "大一", R.drawable.icon_college_one),
    LEVEL_14(1014, "大二", R.drawable.icon_college_two),
    LEVEL_15(1015, "大三", R.drawable.icon_college_three),
    LEVEL_17(1017, "研究生", R.drawable.icon_graduate),
    LEVEL_18(1018, "博士", R.drawable.icon_doctor),
    LEVEL_19(1019, "社畜", R.drawable.icon_social);

    private int value;
    private String name;
    private int icon;
    private Drawable iconDrawable;

    /**
     * Runs once per constant when the enum class is initialized, so getDrawable is called for all
     * eighteen icons before any lookup.
     */
    IdentityInfo(int value, String pupilOne, int icon) {
        this.value = value;
        name = pupilOne;
        this.icon = icon;
        this.iconDrawable = ColorUtils.getDrawable(icon);
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据身份值，获取身份icon
     */
    public static Drawable getIconDrawable(int value) {
        // Values are unique, so at most one constant matches; a value with no constant, such as
        // 1016, reaches the fallback.
        for (IdentityInfo info : IdentityInfo.values()) {
            if (value == info.getValue()) {
                return info.iconDrawable;
            }
        }
        return ColorUtils.getDrawable(R.drawable.icon_social);
    }

    /**
     * 根据身份文案，获取身份icon
     */
    public static Drawable getIconDrawable(String identityStr) {
        // isEmpty covers both null and empty text, which skip the scan and go straight to the
        // fallback.
        if (!TextUtils.isEmpty(identityStr)) {
            for (IdentityInfo info : IdentityInfo.values()) {
                // The match is exact and case-sensitive against the stored name.
                if (TextUtils.equals(identityStr, info.getName())) {
                    return info.iconDrawable;
                }
            }
        }

        return ColorUtils.getDrawable(R.drawable.icon_social);
    }
}
