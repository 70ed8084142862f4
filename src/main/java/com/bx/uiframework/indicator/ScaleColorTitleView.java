/*
 * Tab title that MagicIndicator drives through IPagerTitleView. onSelected and onDeselected set
 * the final colour. During a swipe, onEnter and onLeave receive a 0 to 1 fraction and blend both
 * colour and scale between the two states.
 */
package com.bx.uiframework.indicator;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab title for MagicIndicator's CommonNavigator: the selected tab is full size in the selected
 * colour, the others shrink to minScale in the normal colour, and both blend while swiping.
 */
public class ScaleColorTitleView extends AppCompatTextView implements IPagerTitleView {

    /**
     * Shared by every title, since ArgbEvaluator keeps no state between calls.
     */
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();

    @ColorInt
    private int normalColor;
    @ColorInt
    private int selectedColor;
    /**
     * Scale of a title that is not selected; 0.75 means 75% of full size.
     */
    private float minScale = 0.75f;

    public ScaleColorTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
        // 10dp of side padding converted to pixels.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(@ColorInt int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Sets colour only; scale is left to onEnter and onLeave.
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // At leavePercent 0 the colour is fully selectedColor, and at 1 it is fully normalColor.
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, selectedColor, normalColor));
        // Shrinks linearly from 1 to minScale. With minScale 0.75 and leavePercent 0.4: 1 - 0.25 ×
        // 0.4 = 0.9.
        float scale = 1f + (minScale - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, normalColor, selectedColor));
        // Grows linearly from minScale to 1. With minScale 0.75 and enterPercent 0.4: 0.75 + 0.25
        // × 0.4 = 0.85.
        float scale = minScale + (1f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
