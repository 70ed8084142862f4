package com.netease.nim.uikit.common.util.media;

import android.content.res.Resources;

/**
 * 聊天里图片的显示尺寸和格式判断
 */
public class ImageUtil {

    /**
     * 聊天图片最长的边：屏幕宽度的一半
     */
    public static int getImageMaxEdge() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 2;
    }

    /**
     * 聊天图片最短的边：屏幕宽度的四分之一
     */
    public static int getImageMinEdge() {
        return Resources.getSystem().getDisplayMetrics().widthPixels / 4;
    }

    /**
     * 扩展名（不带点，不分大小写）是不是 gif
     */
    public static boolean isGif(String extension) {
        return "gif".equalsIgnoreCase(extension);
    }
}
