/*
 * Maps a team theme string to the icon background drawable and the icon text color. Only the chat
 * theme gets its own pair; the study theme, any unknown theme and null all fall through to the
 * same second pair.
 */
package com.netease.nim.uikit.common.util;

import android.graphics.Color;
import android.text.TextUtils;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.constant.TeamEnumType;

/**
 * 用于处理业务 UI 的工具类
 */

public class BusinessUIUtil {
    //根据不同群主题，icon背景
    public static int getTeamThemeBgColor(String theme) {
        // TextUtils.equals accepts null on either side, so a null theme reaches the default return
        // instead of throwing.
        if (TextUtils.equals(theme, TeamEnumType.THEME_CHAT.getTheme())) {
            return R.drawable.shape_ffedf2_r5;
        } else if (TextUtils.equals(theme, TeamEnumType.THEME_STUDY.getTheme())) {
            return R.drawable.shape_ecf8ff_r5;
        }
        return R.drawable.shape_ecf8ff_r5;
    }
    //根据不同群主题，icon文案颜色
    public static int getTeamThemeTextColor(String theme) {
        if (TextUtils.equals(theme, TeamEnumType.THEME_CHAT.getTheme())) {
            return Color.parseColor("#FF4376");
        } else if (TextUtils.equals(theme, TeamEnumType.THEME_STUDY.getTheme())) {
            return Color.parseColor("#39BBFF");
        }
        return Color.parseColor("#39BBFF");
    }
}
