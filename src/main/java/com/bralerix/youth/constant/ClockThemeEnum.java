/*
 * Describes the three clock themes, with ids 1 to 3. Each theme carries five drawables: the full
 * image, a small image, and three footer images for the normal, selected and new states.
 * templateOf and the three static footer lookups scan values() for a matching id. Any unknown id
 * falls back to THEME_ONE, so every lookup returns a usable drawable. For example,
 * getFootSelResId(7) returns THEME_ONE's selected footer.
 */
package com.bralerix.youth.constant;

import com.bralerix.youth.R;

public enum ClockThemeEnum {

    /**
     * The constructor arguments are, in order: id, full image, small image, normal footer,
     * selected footer and new footer. A new theme must keep this order, or its footer states will
     * be swapped.
     */
    THEME_ONE(1, R.drawable.clock_theme_one, R.drawable.clock_theme_one_small,
            R.drawable.clock_theme_one_foot_nor, R.drawable.clock_theme_one_foot_sel, R.drawable.clock_theme_one_foot_new),
    THEME_TWO(2, R.drawable.clock_theme_two, R.drawable.clock_theme_two_small,
            R.drawable.clock_theme_two_foot_nor, R.drawable.clock_theme_two_foot_sel, R.drawable.clock_theme_two_foot_new),
    THEME_THREE(3, R.drawable.clock_theme_three, R.drawable.clock_theme_three_small,
            R.drawable.clock_theme_three_foot_nor, R.drawable.clock_theme_three_foot_sel, R.drawable.clock_theme_three_foot_new);
    /**
     * Unlike the drawables, the id has a setter. Both templateOf and the static getters compare
     * against the current id value.
     */
    private int id;
    private int resId;
    private int smallResId;
    private int footNorResId;
    private int footSelResId;
    private int footNewResId;

    ClockThemeEnum(int id, int resId, int smallResId, int footNorResId, int footSelResId, int footNewResId) {
        this.id = id;
        this.resId = resId;
        this.smallResId = smallResId;
        this.footNorResId = footNorResId;
        this.footSelResId = footSelResId;
        this.footNewResId = footNewResId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getResId() {
        return resId;
    }

    public int getSmallResId() {
        return smallResId;
    }

    public int getFootSelResId() {
        return footSelResId;
    }

    public int getFootNorResId() {
        return footNorResId;
    }

    public int getFootNewResId() {
        return footNewResId;
    }

    /**
     * If no theme matches, THEME_ONE is returned, so a stale or out-of-range id from storage still
     * shows the first theme.
     */
    public static ClockThemeEnum templateOf(int templateId) {
        for (ClockThemeEnum clockThemeEnum : values()) {
            if (templateId == clockThemeEnum.id) {
                return clockThemeEnum;
            }
        }
        return THEME_ONE;
    }

    /**
     * This and the two lookups below repeat the same scan and fallback. A change to the fallback
     * theme has to be made in all three.
     */
    public static int getFootSelResId(int id) {
        for (ClockThemeEnum clockThemeEnum : values()) {
            if (id == clockThemeEnum.id) {
                return clockThemeEnum.getFootSelResId();
            }
        }
        return THEME_ONE.getFootSelResId();
    }

    public static int getFootNorResId(int id) {
        for (ClockThemeEnum clockThemeEnum : values()) {
            if (id == clockThemeEnum.id) {
                return clockThemeEnum.getFootNorResId();
            }
        }
        return THEME_ONE.getFootNorResId();
    }

    public static int getFootNewResId(int id) {
        for (ClockThemeEnum clockThemeEnum : values()) {
            if (id == clockThemeEnum.id) {
                return clockThemeEnum.getFootNewResId();
            }
        }
        return THEME_ONE.getFootNewResId();
    }
}
