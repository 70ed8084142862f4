package com.bralerix.youth.config;

/**
 * 软键盘状态监听的配置：交给键盘工具（kpswitch 的 KeyboardUtil/KeyboardUtils/KeyboardStateHelper）后，
 * 由它在键盘弹出/收起时调用 onKeyboardChange；isEnabled 为 false 时键盘工具不再通知。
 * 页面继承并覆盖 onKeyboardChange 处理自己的界面。
 */
public class KeyboardStatusConfig {

    private boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 键盘弹出（visible 为 true）或收起时调用，默认不做处理。
     */
    public void onKeyboardChange(boolean visible) {
    }
}
