/*
 * Default keyboard listener that keeps a mutable enabled flag and does nothing on keyboard change,
 * so subclasses override only onKeyboardChange and can switch events off with setEnabled(false).
 */
package com.bralerix.youth.config;

import com.bx.uiframework.kpswitch.SwitchStateListener;

/**
 * 软键盘状态监听的配置：交给 KeyboardUtil.attach 后，
 * 由它在键盘弹出/收起时调用 onKeyboardChange；isEnabled 为 false 时键盘工具不再通知。
 * 页面继承并覆盖 onKeyboardChange 处理自己的界面。
 */
public class KeyboardStatusConfig implements SwitchStateListener {

    /**
     * Starts as true, so a newly created config is enabled until setEnabled(false) is called.
     */
    private boolean enabled = true;

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 键盘弹出（visible 为 true）或收起时调用，默认不做处理。
     */
    @Override
    public void onKeyboardChange(boolean visible) {
    }
}
