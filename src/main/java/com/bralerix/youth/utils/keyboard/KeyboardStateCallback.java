package com.bralerix.youth.utils.keyboard;

/**
 * 软键盘弹出、收起的回调，见 KeyboardLayoutListener。
 */
public interface KeyboardStateCallback {

    /**
     * @param shown          键盘是否弹出
     * @param keyboardHeight 键盘高度（像素），收起时为 0
     * @param visibleTop     窗口可见区域的上边
     * @param visibleBottom  窗口可见区域的下边
     */
    void onKeyboardChanged(boolean shown, int keyboardHeight, int visibleTop, int visibleBottom);
}
