/*
 * RecyclerView that pauses Glide image requests for its context while the list is dragged or
 * flinging, and resumes them once scrolling stops, so image loads wait until the list is still.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

public class XRecyclerView extends RecyclerView {

    public XRecyclerView(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor, so the scroll listener is added exactly once.
        this(context, attrs, 0);
    }

    public XRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addScrollListener();
    }

    private void addScrollListener() {
        addOnScrollListener(new ScrollListener());
    }

    /**
     * Inner class, so getContext() here returns the enclosing list's context.
     */
    public class ScrollListener extends OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Any exception from Glide, such as one for a context whose activity is already
            // destroyed, is printed and swallowed so scrolling continues.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_DRAGGING://用户正在拖动
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING://惯性滑动中
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).pauseRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Only the idle state resumes requests; a drag that turns into a fling stays
                // paused.
                case RecyclerView.SCROLL_STATE_IDLE: //滑动停止
                    try {
                        if (getContext() != null) {
                            Glide.with(getContext()).resumeRequests();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
