/*
 * Header for the dynamic list that shows a guide tip with an icon, a title and a recorded-days
 * line, and opens the mood publish screen on a tap anywhere on it. bindInfo fills and shows the
 * header, but returns early on null info or empty content, leaving both visibility and the
 * previous content as they were.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.SpanUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.DynamicGuideTipInfo;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;

/**
 * 动态列表头部
 */
public class SquareDynamicTipView extends ConstraintLayout {

    private ImageView iconView;
    private TextView titleView;
    private TextView descView;

    public SquareDynamicTipView(Context context) {
        super(context);
        initView(context);
    }

    public SquareDynamicTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SquareDynamicTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_dynamic_tip, this);
        iconView = view.findViewById(R.id.ivImage);
        titleView = view.findViewById(R.id.tvTipTitle);
        descView = view.findViewById(R.id.tvTipDesc);
        // The listener sits on this whole view rather than on the inflated children, and it
        // captures the constructor context to start the activity.
        setOnClickListener(view1 -> onTipClick(context, view1));
    }

    private static void onTipClick(Context context, View view) {
        //开始发表心情
        MoodPublishActivity.start(context);
    }

    public void bindInfo(DynamicGuideTipInfo info) {
        // Because of the early return, a header that was never shown stays hidden and a shown one
        // keeps its old text.
        if (info == null || TextUtils.isEmpty(info.getContent())) {
            return;
        }
        setVisibility(VISIBLE);
        //设置图片
        ImageLoader.load(iconView, info.getIcon());
        //标题
        if (!TextUtils.isEmpty(info.getContent())) {
            titleView.setText(info.getContent());
        }
        // Zero days hides the description line. Otherwise, for example, 5 days builds "已记录 5 天",
        // with the count in a second color and a space on each side.
        if (info.getDays() == 0) {
            descView.setVisibility(GONE);
        } else {
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("已记录 ").setForegroundColor(ColorUtils.getColor(R.color.color_A5AFB5));
            spanUtils.append(info.getDays() + " ").setForegroundColor(ColorUtils.getColor(R.color.color_39BBFF));
            spanUtils.append("天").setForegroundColor(ColorUtils.getColor(R.color.color_A5AFB5));
            descView.setText(spanUtils.create());
        }
    }

}
