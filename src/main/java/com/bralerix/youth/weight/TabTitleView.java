/*
 * Tab title whose size and weight follow the navigator's selection. onSelected and onDeselected
 * set the final state: full size and bold, or minScale and normal weight. onEnter and onLeave
 * interpolate the scale while pages scroll. minScale and none are read only when these callbacks
 * run, so they must be set before apply or the first selection to show at once. The red point is
 * drawn after the text in onDraw. Because the whole view is scaled, the point scales along with
 * the text.
 */
package com.bralerix.youth.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Tab title for MagicIndicator's CommonNavigator. Colours are given as colour resources; the
 * selected title is full size and bold (unless setNone), the others shrink to minScale, and a
 * small red point can be shown at the top right of the text.
 */
public class TabTitleView extends ColorTransitionPagerTitleView {

    private final Paint redPointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int redPointRadius;
    /**
     * Scale of an unselected title; 1 means no shrinking.
     */
    private float minScale = 0.75f;
    private boolean none;
    private boolean redPointVisible;

    public TabTitleView(Context context) {
        super(context);
        redPointPaint.setColor(Color.parseColor("#FF4D4F"));
        // The radius is converted from 3 dp to pixels once, at construction.
        redPointRadius = UIUtil.dip2px(context, 3);
    }

    @Override
    public void setNormalColor(@ColorRes int normalColor) {
        // Takes a colour resource id and resolves it before the base class sees it, so a raw
        // colour int passed here would be looked up as a resource id.
        super.setNormalColor(ContextCompat.getColor(getContext(), normalColor));
    }

    @Override
    public void setSelectedColor(@ColorRes int selectedColor) {
        super.setSelectedColor(ContextCompat.getColor(getContext(), selectedColor));
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    /** true: the selected title keeps the normal weight instead of turning bold. */
    public void setNone(boolean none) {
        this.none = none;
    }

    /** Space before the title, in dp. */
    public void setMarginStart(int marginStart) {
        // Only the start padding changes, converted from dp to px; top, end and bottom padding are
        // kept.
        setPaddingRelative(UIUtil.dip2px(getContext(), marginStart), getPaddingTop(), getPaddingEnd(), getPaddingBottom());
    }

    /** Shows the unselected look until the navigator reports the selection. */
    public void apply() {
        onDeselected(0, 0);
    }

    public void setRedPointVisible(boolean visible) {
        // Redraws only when the value changes, so repeated calls with the same value cost nothing.
        if (redPointVisible != visible) {
            redPointVisible = visible;
            invalidate();
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        super.onSelected(index, totalCount);
        setTypeface(Typeface.DEFAULT, none ? Typeface.NORMAL : Typeface.BOLD);
        setScale(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        super.onDeselected(index, totalCount);
        setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
        setScale(minScale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // leavePercent 0 to 1 takes the scale from 1 down to minScale; with minScale 0.75 and
        // leavePercent 0.4 the scale is 1 - 0.25 × 0.4 = 0.9.
        setScale(1f + (minScale - 1f) * leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // Mirror of onLeave: with minScale 0.75 and enterPercent 0.4 the scale is 0.75 + 0.25 ×
        // 0.4 = 0.85.
        setScale(minScale + (1f - minScale) * enterPercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redPointVisible) {
            // The text is taken as horizontally centred in the padded area. Example: width 100,
            // padding 10 on each side and text 40 wide give textEnd 10 + (80 + 40) / 2 = 70.
            float textWidth = getPaint().measureText(getText().toString());
            float textEnd = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() + textWidth) / 2f;
            // The centre sits one radius past the text end, but no nearer the right edge than one
            // radius, so the circle stays inside the view.
            float cx = Math.min(textEnd + redPointRadius, getWidth() - redPointRadius);
            // The top of the text is estimated as (height - textSize) / 2, and the centre sits one
            // radius below it.
            float cy = (getHeight() - getTextSize()) / 2f + redPointRadius;
            canvas.drawCircle(cx, cy, redPointRadius, redPointPaint);
        }
    }
}
