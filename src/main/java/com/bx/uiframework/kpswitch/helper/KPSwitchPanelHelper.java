/*
 * Holds the state that a panel layout delegates to: keyboardShowing, set through setPanelLocked,
 * and hidden, set by resetPanel and cleared when the panel is asked to become visible. The panel
 * calls interceptVisibility before changing visibility and adjustMeasureSpecs in onMeasure, so a
 * hidden panel measures to zero and goes GONE. applyPanelHeight writes the keyboard height into
 * the panel's layout params.
 */
package com.bx.uiframework.kpswitch.helper;

import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 面板布局的状态：键盘是否在显示、面板是否让位，以及把面板高度跟到键盘高度。
 */
public class KPSwitchPanelHelper {

    private final View panel;
    private boolean keyboardShowing;
    /**
     * Set by resetPanel; stays true until a VISIBLE request clears it.
     */
    private boolean hidden;
    private boolean ignoreRecommendHeight;
    /**
     * Reused on every measure to avoid allocating, so callers must read it before calling again.
     */
    private final int[] measureSpecs = new int[2];

    public KPSwitchPanelHelper(View panel, AttributeSet attrs) {
        this.panel = panel;
    }

    /**
     * 面板高度设为键盘高度；setIgnoreRecommendHeight(true) 后保持布局里的高度。
     */
    public void applyPanelHeight(int panelHeight) {
        // A zero or negative height keeps the current height.
        if (ignoreRecommendHeight || panelHeight <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = panel.getLayoutParams();
        if (params == null) {
            // With no params yet, new ones are created at full width and the keyboard height.
            panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, panelHeight));
        } else if (params.height != panelHeight) {
            params.height = panelHeight;
            panel.requestLayout();
        }
    }

    public void setPanelLocked(boolean locked) {
        keyboardShowing = locked;
    }

    public boolean isPanelVisible() {
        return !hidden;
    }

    public boolean isReady() {
        return keyboardShowing;
    }

    /**
     * 返回 true 时面板不按 visibility 改变：可见性没变，或键盘正在显示时要显示面板（等键盘收起再显示）。
     */
    public boolean interceptVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            // Any VISIBLE request clears hidden, even one that is then intercepted, so the panel
            // can show once the keyboard goes down.
            hidden = false;
        }
        if (visibility == panel.getVisibility()) {
            return true;
        }
        // For example, with the keyboard up and the panel GONE, a VISIBLE request returns true and
        // the change waits.
        return keyboardShowing && visibility == View.VISIBLE;
    }

    /**
     * 面板让位时按 0 高度测量并设为 GONE。
     */
    public int[] adjustMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec) {
        if (hidden) {
            panel.setVisibility(View.GONE);
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY);
        }
        measureSpecs[0] = widthMeasureSpec;
        measureSpecs[1] = heightMeasureSpec;
        return measureSpecs;
    }

    public void resetPanel() {
        hidden = true;
    }

    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        this.ignoreRecommendHeight = ignoreRecommendHeight;
    }
}
