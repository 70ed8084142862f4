/*
 * Maps integer theme codes to display names for team themes. Both static lookups scan values() in
 * declaration order; an unknown code gives an empty string from getThemeDesc but THEME_NONE from
 * templateOf.
 */
package com.netease.nim.uikit.business.constant;

public enum TeamEnumType {
    /**
     * 未知
     */
    THEME_NONE(0, "未知"),
    THEME_STUDY(1, "学习"),
    THEME_CHAT(2, "聊天");

    private int type;
    private String theme;

    private TeamEnumType(int type, String name) {
        this.type = type;
        this.theme = name;
    }

    public int getType() {
        return type;
    }

    public String getTheme() {
        return theme;
    }

    /**
     * 通过类型获取对应的主题
     */
    public static String getThemeDesc(int type) {
        for (TeamEnumType e : TeamEnumType.values()) {
            if (type == e.getType()) {
                return e.getTheme();
            }
        }

        return "";
    }

    /**
     * 通过类型获取对应的枚举项
     */
    public static TeamEnumType templateOf(int type) {
        for (TeamEnumType e : TeamEnumType.values()) {
            if (type == e.getType()) {
                return e;
            }
        }
        // Falls back to THEME_NONE rather than null, so callers can use the result without a null
        // check, e.g. templateOf(7) returns THEME_NONE.
        return THEME_NONE;
    }

}
