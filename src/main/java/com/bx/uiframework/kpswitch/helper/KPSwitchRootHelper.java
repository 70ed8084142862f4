/*
 * Called from a root layout's measure pass to infer keyboard show and hide from height changes,
 * and to steer the first PanelSwitchable found in the view tree. A shrink takes away the panel's
 * space; a growth shows the panel again when it is ready and still meant to be visible.
 */
package com.bx.uiframework.kpswitch.helper;

import android.view.View;
import android.view.ViewGroup;

import com.bx.uiframework.kpswitch.PanelSwitchable;
import com.miaozhang.commonlib.utils.ui.DensityUtil;

/**
 * 根布局在每次测量前比较高度变化：高度变小（键盘弹出）时让面板让位，
 * 高度变大（键盘收起）且面板本该显示时把面板显示出来。
 */
public class KPSwitchRootHelper {

    private final View root;
    private final int statusBarHeight;
    private final int minKeyboardHeight;
    /**
     * -1 until the first measure, which only records the height.
     */
    private int oldHeight = -1;
    private PanelSwitchable panel;

    public KPSwitchRootHelper(View root) {
        this.root = root;
        this.statusBarHeight = DensityUtil.getStatusBarHeight(root.getContext());
        // Height changes below 80dp are not treated as the keyboard.
        this.minKeyboardHeight = Math.round(80 * root.getResources().getDisplayMetrics().density);
    }

    public void onRootMeasure(int width, int height) {
        if (oldHeight < 0) {
            oldHeight = height;
            return;
        }
        int offset = oldHeight - height;
        // 状态栏出现或隐藏引起的变化不算
        if (offset == 0 || Math.abs(offset) == statusBarHeight) {
            return;
        }
        // The baseline moves only after the status-bar check, so a status-bar change leaves the
        // old height for the next comparison.
        oldHeight = height;
        // At density 3 the threshold is 240 px: a 900 px shrink hides the panel, while a 150 px
        // change is only recorded.
        if (Math.abs(offset) < minKeyboardHeight) {
            return;
        }
        PanelSwitchable target = findPanel(root);
        if (target == null) {
            return;
        }
        // A positive offset means the root got shorter, which is taken as the keyboard opening.
        if (offset > 0) {
            target.resetPanel();
        } else if (target.isReady() && target.isPanelVisible()) {
            target.showPanel();
        }
    }

    private PanelSwitchable findPanel(View view) {
        // Cached after the first hit. The tree is searched depth-first, checking each view before
        // its children.
        if (panel != null) {
            return panel;
        }
        if (view instanceof PanelSwitchable) {
            panel = (PanelSwitchable) view;
            return panel;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PanelSwitchable found = findPanel(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
