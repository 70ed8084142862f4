/*
 * Holds only a log tag and an UP/DOWN scroll-direction enum; it has no detection logic.
 */
package com.bx.uiframework.component.list_item_visibility.scroll_utils;

/**
 * 滚动方向检测器
 * 定义向上向下枚举
 */
public class ScrollDirectionDetector {

    private static final String TAG = "ScrollDirectionDetector";

    public enum ScrollDirection {
        UP, DOWN
    }
}
