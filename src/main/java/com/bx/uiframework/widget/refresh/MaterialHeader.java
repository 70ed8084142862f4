/*
 * Supplies a Material-style pull-down header: a white circle carrying a ProgressDrawable that is
 * parked just above the header's top edge and slides down as the user pulls. onMoving turns the
 * pull offset into ring trim, scale, rotation, alpha and translation. onReleased starts the spin,
 * onFinish stops it and shrinks the circle, and onStateChanged restores the circle when a new pull
 * begins. The finished flag and the state recorded in onStateChanged decide whether a move may
 * still reshape the ring.
 */
package com.bx.uiframework.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.bx.uiframework.R;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialHeader extends SimpleComponent implements RefreshHeader {

    private ImageView circleView;  //圆圈视图
    private ProgressDrawable progress;
    private final int circleSize;
    /**
     * Non-zero only in the layout editor preview, where it holds half the header height so the
     * ring can be drawn statically.
     */
    private int editOffset;
    private RefreshState refreshState;
    /**
     * True from onFinish until the next PullDownToRefresh state, which blocks onMoving updates
     * while the header closes.
     */
    private boolean finished;

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MaterialHeader(Context context, AttributeSet attributeSet, int definStyle) {
        super(context, attributeSet, definStyle);
        this.setMinimumHeight(ColorUtils.getDimensionPixelSize(R.dimen.refresh_header_height));
        circleSize = ColorUtils.getDimensionPixelSize(R.dimen.circle_image_size);
        progress = new ProgressDrawable(this);
        progress.setAlpha(255);
        progress.setColorSchemeColors(ColorUtils.getIntArray(R.array.refresh_loading_colors));   //设置渐变颜色

        circleView = new CircleImageView(context, Color.WHITE);
        circleView.setImageDrawable(progress);
        addView(circleView);
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        if (this.isInEditMode()) {
            editOffset = height / 2;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        // Takes both spec sizes as given whatever their mode, while the circle is always measured
        // as an exact circleSize square.
        setMeasuredDimension(w, h);

        circleView.measure(
                MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(circleSize, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 0) {
            return;
        }

        View childView = circleView;
        int width = getMeasuredWidth();
        int childWidth = childView.getMeasuredWidth();
        int childHeight = childView.getMeasuredHeight();
        if (isInEditMode() && editOffset > 0) {
            int top = editOffset - childHeight / 2;
            childView.layout(width / 2 - childWidth / 2, top, width / 2 + childWidth / 2, top + childHeight);
            progress.setStartEndTrim(0, 0.8f);  //绘制旋转图片值
            progress.setProgressScale(1);
            childView.setAlpha(1);
            childView.setVisibility(VISIBLE);
        } else {
            // Since childHeight equals circleSize, the circle spans from -circleSize to 0, fully
            // above the header. Only the translationY set in onMoving brings it into view.
            childView.layout(width / 2 - childWidth / 2, -circleSize, width / 2 + childWidth / 2, childHeight - circleSize);
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Updates run while the finger is down, or afterwards while the spinner is idle and the
        // refresh has not finished. This keeps a spinning or finished ring from being reshaped as
        // the header retracts.
        if (isDragging || (!progress.isRunning() && !finished)) {
            final float originalDragPercent = 1f * offset / height;
            final float dragPercent = Math.min(1f, Math.abs(originalDragPercent));
            final float extraOS = Math.abs(offset) - height;
            final float slingshotDist = height;
            // Example with height 100: offset 80 gives extraOS -20 and tension 0. Offset 150 gives
            // extraOS 50, tensionSlingshotPercent 0.5 and tensionPercent (0.125 - 0.015625) * 2 =
            // 0.21875.
            final float tensionSlingshotPercent = Math.max(0f, Math.min(extraOS, slingshotDist * 2) / slingshotDist);  //张力百分比
            final float tensionPercent = (float) (tensionSlingshotPercent / 4 - Math.pow(tensionSlingshotPercent / 4, 2f)) * 2f;  //张力百分比
            // Stays 0 until 40% of the header height is pulled and reaches 1 at full height.
            // Offset 80 of 100 gives (0.8 - 0.4) * 5/3 ≈ 0.667, so strokeStart ≈ 0.533, strokeEnd
            // ≈ 0.667 and alpha is 1.
            final float loadProgress = (float) Math.max(dragPercent - 0.4, 0f) * 5 / 3;  //负载百分比

            final float alpha = Math.min(1f, originalDragPercent * 2);             //透明度
            final float strokeStart = Math.min(0.8f, loadProgress * 0.8f);
            final float strokeEnd = Math.min(1f, loadProgress);
            final float rotation = (-0.25f + loadProgress * 0.4f + tensionPercent * 2f) * 0.5f;

            final View childView = circleView;
            // While refreshing, the running spinner keeps its own shape and only the position
            // below follows the offset.
            if (refreshState != RefreshState.Refreshing) {
                progress.setStartEndTrim(0, Math.min(0.8f, strokeStart));   //绘制旋转图片值
                progress.setProgressScale(Math.min(1f, strokeEnd));
                progress.setProgressRotation(rotation);
                childView.setAlpha(alpha);
            }
            // offset / 2 is integer division. Up to circleSize, the circle moves one-to-one with
            // the pull, and beyond that at half speed. With a 40 px circle, offset 80 gives
            // min(80, 40 + 20) = 60.
            childView.setTranslationY(Math.min((float) offset, (float) (offset / 2 + circleSize / 2)));
        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        progress.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        progress.stop();
        // The shrink is undone in onStateChanged, which sets the scale back to 1 when the next
        // pull starts.
        circleView.animate().scaleX(0f).scaleY(0f);
        finished = true;
        return 0;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.MatchLayout;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        View circleView = this.circleView;
        refreshState = newState;
        switch (newState) {
            case PullDownToRefresh:
                //下拉刷新
                finished = false;
                circleView.setVisibility(VISIBLE);
                circleView.setScaleX(1f);
                circleView.setScaleY(1f);
                break;
            default:
                break;
        }
    }
}
