/*
 * A LinearLayout that serves as a switchable panel under the keyboard, handing height, lock state,
 * visibility and measuring to a KPSwitchPanelHelper built from this view and its XML attributes.
 * Calls to setVisibility pass through the helper, which may swallow them. showPanel calls the base
 * class directly, so it is never intercepted. Keyboard events lock the panel while the keyboard is
 * up.
 */
package com.bx.uiframework.kpswitch.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.bx.uiframework.kpswitch.PanelSwitchable;
import com.bx.uiframework.kpswitch.SwitchStateListener;
import com.bx.uiframework.kpswitch.helper.KPSwitchPanelHelper;

public class KPSwitchPanelLinearLayout extends LinearLayout implements PanelSwitchable, SwitchStateListener {
    private KPSwitchPanelHelper panelHelper;


    public KPSwitchPanelLinearLayout(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initHelper(paramAttributeSet);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public KPSwitchPanelLinearLayout(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initHelper(paramAttributeSet);
    }

    private void initHelper(AttributeSet paramAttributeSet) {
        // The helper reads the layout attributes here, so it exists before any measure or
        // visibility call reaches it.
        panelHelper = new KPSwitchPanelHelper(this, paramAttributeSet);
    }

    @Override
    public void setPanelHeight(int panelHeight) {
        this.panelHelper.applyPanelHeight(panelHeight);
    }

    @Override
    public void setPanelLocked(boolean locked) {
        this.panelHelper.setPanelLocked(locked);
    }

    /**
     * 键盘弹出时面板让位，收起后面板可以接着显示。
     */
    @Override
    public void onKeyboardChange(boolean visible) {
        // A visible keyboard locks the panel and a hidden one unlocks it, so the lock state always
        // follows the last keyboard event.
        setPanelLocked(visible);
    }

    @Override
    public boolean isPanelVisible() {
        return this.panelHelper.isPanelVisible();
    }

    @Override
    public void setVisibility(int visibility) {
        // When the helper returns true the requested visibility is dropped and the view keeps its
        // current state.
        if (this.panelHelper.interceptVisibility(visibility)) {
            return;
        }
        super.setVisibility(visibility);
    }

    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        // The helper returns a two-element array of width and height specs, which replace the
        // incoming specs for the normal LinearLayout measure.
        int[] arrayOfInt = this.panelHelper.adjustMeasureSpecs(paramInt1, paramInt2);
        super.onMeasure(arrayOfInt[0], arrayOfInt[1]);
    }

    @Override
    public boolean isReady() {
        return this.panelHelper.isReady();
    }

    @Override
    public void showPanel() {
        // This calls the base class directly to bypass the interception in setVisibility above, so
        // showing the panel always takes effect.
        super.setVisibility(View.VISIBLE);
    }

    @Override
    public void resetPanel() {
        this.panelHelper.resetPanel();
    }

    /**
     * 设置是否忽略智能推荐高度。
     */
    public void setIgnoreRecommendHeight(boolean ignoreRecommendHeight) {
        this.panelHelper.setIgnoreRecommendHeight(ignoreRecommendHeight);
    }

}
