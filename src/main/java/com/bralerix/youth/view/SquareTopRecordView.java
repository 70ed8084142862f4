/*
 * Header for the clock-in records that opens the clock-in list screen when its top container is
 * tapped.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.clockin.ClockInListActivity;

/**
 * 打卡记录头部
 */
public class SquareTopRecordView extends ConstraintLayout {
    private ConstraintLayout topLayout;
    private TextView descView;

    public SquareTopRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SquareTopRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_square_top_record, this);
        topLayout = view.findViewById(R.id.clTopParent);
        descView = view.findViewById(R.id.tvRecordDesc);
        // The listener is on the inner container rather than on this view, so taps on any area of
        // this view outside that container do not open the list.
        topLayout.setOnClickListener(view1 -> onRecordClick(context, view1));
    }

    private static void onRecordClick(Context context, View view) {
        ClockInListActivity.start(context);
    }
}
