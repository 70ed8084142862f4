/*
 * Supplies a load-more footer that shows a spinning ring while loading and swaps it for a tappable
 * retry message when loading fails. The ring is an image view drawing a ProgressDrawable, and the
 * ring and the text are both centred in the footer. The refresh layout starts the spinner through
 * onStartAnimator and ends it through onFinish. A retry tap calls the caller's listener and then
 * brings the spinner back.
 */
package com.bx.uiframework.widget.refresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.uiframework.R;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class MaterialFooter extends SimpleComponent implements RefreshFooter {

    private ImageView circleView;  //圆圈视图
    private ProgressDrawable progress;
    private final int circleSize;
    private TextView retryText;

    public MaterialFooter(Context context) {
        this(context, null);
    }

    public MaterialFooter(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MaterialFooter(Context context, AttributeSet attributeSet, int definStyle) {
        super(context, attributeSet, definStyle);
        // Uses the same height resource as the header, so both ends of the list reserve the same
        // space.
        this.setMinimumHeight(ColorUtils.getDimensionPixelSize(R.dimen.refresh_header_height));
        circleSize = ColorUtils.getDimensionPixelSize(R.dimen.circle_image_size);
        progress = new ProgressDrawable(this);
        progress.setAlpha(255);
        progress.setColorSchemeColors(ColorUtils.getIntArray(R.array.refresh_loading_colors));   //设置渐变颜色

        // 圆环视图
        circleView = new CircleImageView(context, Color.WHITE);
        circleView.setImageDrawable(progress);
        addView(circleView);
        RelativeLayout.LayoutParams circleLp = (RelativeLayout.LayoutParams)circleView.getLayoutParams();
        // The cast holds because addView gave the child RelativeLayout params generated by this
        // footer, and the rule then centres the ring.
        circleLp.addRule(CENTER_IN_PARENT);

        // 重试文字视图
        retryText = new TextView(context);
        retryText.setText("加载失败，点击重试");
        retryText.setTextColor(Color.parseColor("#5E728F"));
        addView(retryText);
        RelativeLayout.LayoutParams retryTextParams = (RelativeLayout.LayoutParams)retryText.getLayoutParams();
        retryTextParams.addRule(CENTER_IN_PARENT);
        // Hidden until a load fails, so at first only the ring shows.
        retryText.setVisibility(GONE);

    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the spinner so it does not keep animating after the footer leaves the window.
        progress.stop();
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        circleView.setVisibility(VISIBLE);
        retryText.setVisibility(GONE);
        progress.start();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // On success only the spinner stops and the ring stays visible. On failure the ring is
        // hidden and the retry text replaces it until the next load start or retry tap.
        if (success) {
            //成功
            progress.stop();
        } else {
            retryText.setClickable(true);
            circleView.setVisibility(GONE);
            retryText.setText("加载失败，点击重试");
            retryText.setVisibility(VISIBLE);
        }
        return 0;
    }

    /**
     * 重试点击事件
     */
    public void setRetryClick(final View.OnClickListener listener) {
        // Clicks are routed through onRetryClick. With a null listener, taps do nothing and the
        // retry text stays shown.
        retryText.setOnClickListener(view -> onRetryClick(listener, view));
    }

    private void onRetryClick(View.OnClickListener listener, View view) {
        if (listener != null) {
            listener.onClick(view);
            //设置动画
            circleView.setVisibility(VISIBLE);
            retryText.setVisibility(GONE);
            progress.start();
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {

        // Returns the given flag unchanged and touches no view state.
        return noMoreData;
    }
}
