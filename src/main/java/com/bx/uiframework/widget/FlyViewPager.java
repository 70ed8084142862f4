/*
 * One URL list is shared by a PagerAdapter built in the constructor and by a single self-reposting
 * Runnable. The adapter makes one ImageView per page and loads its URL through ImageLoader. The
 * Runnable turns one page and posts itself again after FLIP_INTERVAL. restartFlip is the one place
 * that schedules it from outside, and only while there are two or more URLs and the view is
 * attached. A touch-down or a detach cancels it, and setImagesUrl swaps the list and starts again
 * from page 0.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bx.infrastructure.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner of images from URLs that turns to the next image every few seconds, round and round,
 * while it is on screen and not being touched.
 */
public class FlyViewPager extends ViewPager {

    /**
     * Milliseconds between page turns, and also the wait before the first turn after any restart.
     */
    private static final long FLIP_INTERVAL = 3000L;

    private final List<String> urls = new ArrayList<>();
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            // The modulo wraps round, for example with 3 URLs page 2 goes to (2+1)%3 = 0. With 0
            // or 1 URL there is nothing to turn to, but the Runnable still reposts below.
            if (urls.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % urls.size(), true);
            }
            // Reposting itself keeps one chain running until removeCallbacks stops it.
            postDelayed(this, FLIP_INTERVAL);
        }
    };

    public FlyViewPager(@NonNull Context context) {
        this(context, null);
    }

    public FlyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object returned by instantiateItem is the ImageView itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                ImageLoader.load(imageView, urls.get(position));
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a
                // new URL list replaces images already on screen.
                return POSITION_NONE;
            }
        });
    }

    public void setImagesUrl(List<String> imagesUrl) {
        // The list is cleared in place rather than replaced, because the adapter and the Runnable
        // both hold this same list.
        urls.clear();
        if (imagesUrl != null) {
            urls.addAll(imagesUrl);
        }
        getAdapter().notifyDataSetChanged();
        setCurrentItem(0, false);
        restartFlip();
    }

    private void restartFlip() {
        // Removing before posting keeps at most one pending flip; two chains would turn pages
        // twice as often.
        removeCallbacks(flip);
        // When not yet attached, nothing is posted here; onAttachedToWindow calls this again.
        if (urls.size() > 1 && isAttachedToWindow()) {
            postDelayed(flip, FLIP_INTERVAL);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Stopping on touch-down keeps the page from turning under the finger; up or cancel
            // starts a full new interval.
            removeCallbacks(flip);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            restartFlip();
        }
        // The event still goes on to ViewPager, so manual swiping keeps working.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartFlip();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops the Runnable from posting to a view no longer on screen.
        removeCallbacks(flip);
        super.onDetachedFromWindow();
    }
}
