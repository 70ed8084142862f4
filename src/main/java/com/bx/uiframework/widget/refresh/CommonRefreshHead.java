/*
 * Supplies a pull-to-refresh header whose only visual is a Lottie animation inflated from a layout
 * resource. The refresh layout drives it: the animation plays once the pull is released and is
 * cancelled when the refresh finishes, so it runs only while work is in progress.
 */
package com.bx.uiframework.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.uiframework.R;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

public class CommonRefreshHead extends SimpleComponent implements RefreshHeader {
    private LottieAnimationView animationView;

    public CommonRefreshHead(Context context) {
        this(context, null);
    }

    public CommonRefreshHead(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }
    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance however it
     * is built.
     */
    public CommonRefreshHead(Context context, AttributeSet attributeSet, int i2) {
        super(context, attributeSet, i2);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout directly under the header, which
        // is why the animation view can then be found among its children.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header_view, this);
        setGravity(1);
        animationView = inflate.findViewById(R.id.animationView);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
        layoutParams.setMargins(0, DensityUtil.dp2px(15.0f), 0, DensityUtil.dp2px(10.0f));
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int i, int i1) {
        super.onReleased(refreshLayout, i, i1);
        animationView.playAnimation();
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        animationView.cancelAnimation();
        return super.onFinish(refreshLayout, success);
    }
}
