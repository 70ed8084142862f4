/*
 * Builds congratulation dialogs for room, DJ and wealth level-ups. Each one only picks a title and
 * message and passes them to DialogUtils.createConfirmDialog with a single acknowledge button and
 * a null last argument.
 */
package com.bralerix.youth.utils;

import android.app.Dialog;
import android.content.Context;

/**
 * 房间里等级提升（房间等级、DJ 等级、财富等级）的祝贺弹窗。
 */
public class LevelDialogUtils {

    public static Dialog createRoomLevelDialog(Context context, int level) {
        return createLevelDialog(context, "房间升级啦", "恭喜你的房间升到了 " + level + " 级");
    }

    public static Dialog createDjLevelDialog(Context context, int level) {
        return createLevelDialog(context, "DJ等级提升", "恭喜你的DJ等级升到了 Lv." + level);
    }

    public static Dialog createWealthLevelDialog(Context context, int level) {
        return createLevelDialog(context, "财富等级提升", "恭喜你的财富等级升到了 Lv." + level);
    }

    private static Dialog createLevelDialog(Context context, String title, String content) {
        return DialogUtils.createConfirmDialog(context, title, content, "知道了", null);
    }
}
