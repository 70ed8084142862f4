/*
 * Inflates the room_bg_header_view layout directly into this FrameLayout from every constructor
 * and adds no behaviour of its own.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.bralerix.youth.R;

/**
 * @description: 房间大背景️
 */
public class RoomBgHeaderView extends FrameLayout {

    public RoomBgHeaderView(Context context) {
        super(context);
        initView();
    }

    public RoomBgHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RoomBgHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the parent attaches the layout's root as a child of this view.
        LayoutInflater.from(getContext()).inflate(R.layout.room_bg_header_view, this);
    }
}
