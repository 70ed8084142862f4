/*
 * Inflates a front panel into this RelativeLayout and fills it from a publish model, showing the
 * recorded day count and content text only when both are present. Every constructor runs the same
 * inflation, so the two child views are bound before bindModel can be called.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.square.DynamicPublishModel;
import com.bralerix.youth.weight.MediumBoldTextView;

/**
 * 心情输入页前置面板，显示记录天数与内容
 */
public class MoodInputFrontView extends RelativeLayout {

    private MediumBoldTextView dayCountView;
    private TextView frontInfoView;

    public MoodInputFrontView(Context context) {
        super(context);
        initView(context);
    }

    public MoodInputFrontView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoodInputFrontView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the layout's children directly to this view, so
        // lookups on the returned view find them.
        View view = LayoutInflater.from(context).inflate(R.layout.view_mood_input_front, this);
        dayCountView = view.findViewById(R.id.tvDayCount);
        frontInfoView = view.findViewById(R.id.tvFrontInfo);
    }

    public void bindModel(DynamicPublishModel model) {
        // Both conditions must hold. For example, days 3 with non-empty content shows the panel,
        // while days 0 or null or empty content collapses it with GONE, leaving the old text
        // unchanged. The model itself must not be null, since its fields are read directly.
        if (model.days > 0 && !TextUtils.isEmpty(model.content)) {
            setVisibility(VISIBLE);
            frontInfoView.setText(model.content);
            dayCountView.setText(String.valueOf(model.days));
        } else {
            setVisibility(GONE);
        }
    }

}
