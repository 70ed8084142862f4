package com.bx.uiframework.kpswitch;

/**
 * 与软键盘轮流占据屏幕底部的面板（表情、更多等）：键盘弹出时面板让位，键盘收起时面板接着显示，
 * 面板高度跟键盘高度一致，切换时界面不跳动。
 */
public interface PanelSwitchable {

    /**
     * 把面板高度设为键盘高度（像素）。
     */
    void setPanelHeight(int panelHeight);

    /**
     * 键盘正在显示（locked 为 true）时面板不能显示。
     */
    void setPanelLocked(boolean locked);

    /**
     * 面板是否处于显示状态（没有因键盘弹出而让位）。
     */
    boolean isPanelVisible();

    /**
     * 键盘是否正在显示，键盘收起后面板可以接着显示。
     */
    boolean isReady();

    /**
     * 键盘收起后显示面板。
     */
    void showPanel();

    /**
     * 键盘弹出时让面板让位（不占高度）。
     */
    void resetPanel();
}
