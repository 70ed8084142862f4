/*
 * Receives keyboard show and hide events from KeyboardUtil.attach. The attached callback checks
 * isEnabled before each delivery, so disabling a listener mutes it without detaching it.
 */
package com.bx.uiframework.kpswitch;

/**
 * 接收软键盘状态的一方：交给 KeyboardUtil.attach 后，键盘弹出或收起时收到 onKeyboardChange；
 * isEnabled 为 false 时不再收到。面板（KPSwitchPanelLinearLayout）和页面的配置（KeyboardStatusConfig）都实现它。
 */
public interface SwitchStateListener {

    void setEnabled(boolean enabled);

    boolean isEnabled();

    /**
     * 键盘弹出（visible 为 true）或收起。
     */
    void onKeyboardChange(boolean visible);
}
