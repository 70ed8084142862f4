/*
 * Adds swipe-down-to-dismiss on top of the gesture image view's own touch handling. onTouchEvent
 * first passes each event to a GestureDetector for tap, long-press and double-tap callbacks, then
 * tracks raw finger movement. A mostly downward drag past a tenth of the screen height goes to
 * applyDragTransform, which shrinks and moves the view. On release, onTouchRelease either calls
 * the listener's onDismiss or runs animateReset, which animates the view back and may move the
 * controller state back to the y captured on the first touch. Start points, deltas and flags live
 * in fields shared by these calls and are partly cleared on release.
 */
package com.base.imgbrowser_lib.weigth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.alexvasilkov.gestures.State;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.miaozhang.commonlib.utils.log.LogUtils;

public class CusGestureImageView extends GestureImageView {

    /**
     * Host callbacks; every call site checks for a null listener, so leaving it unset disables
     * them all.
     */
    public interface ImageDragListener {

        void onScaleChange(CusGestureImageView imageView, float scale);

        void onDragProgress(CusGestureImageView imageView, float percent);

        void onDismiss(CusGestureImageView imageView);


        /**
         * 单击事件
         *
         * @param imageView
         */
        void onTap(CusGestureImageView imageView);

        /**
         * 长按事件
         *
         * @param imageView
         */
        void onLongPress2(CusGestureImageView imageView);
    }

    /**
     * Receives the detector's callbacks, which run before the switch in onTouchEvent for each
     * event.
     */
    private class ImageGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (dragListener != null) {
                dragListener.onTap(CusGestureImageView.this);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // A long press is ignored once a drag has started; dragging is cleared only on up,
            // cancel or outside.
            if (!dragging && dragListener != null) {
                dragListener.onLongPress2(CusGestureImageView.this);
            }
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Read by onTouchEvent and by the reset animation's end listener, so double-tap
            // gestures skip y pinning and the state restore.
            doubleTapped = true;
            return super.onDoubleTapEvent(e);
        }

    }

    /**
     * Copy of the controller state moved back to the captured y; rebuilt each time a qualifying
     * reset animation ends.
     */
    private State restoreState;
    /**
     * True when the zoom at reset is less than 0.05 above the zoom captured on the first touch,
     * including any zoom below it.
     */
    private boolean atMinScale;

    ImageDragListener dragListener;
    /**
     * Cleared when a second finger goes down and set again on release; y pinning applies only
     * while it is true.
     */
    boolean singleTouch = true;

    private float screenHeight;
    private float screenWidth;
    private float dismissThreshold;

    private GestureDetector gestureDetector;

    public void setDragListener(ImageDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public CusGestureImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CusGestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Example: on a 1920 px tall screen, a release at translationY of 288 px or more counts as
        // a dismiss.
        dismissThreshold = screenHeight * 0.15F;

        ImageGestureListener gestureListener = new ImageGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    /**
     * Raw screen coordinates of the first move of a gesture. 0 means unset, so a move at exactly
     * raw 0 is read again as a new start.
     */
    private float startX;
    private float startY;
    /**
     * deltaY keeps its last value after release and is read when the reset animation ends.
     */
    private float deltaX;
    private float deltaY;

    // Captured on the first ACTION_DOWN; -1 until then
    private float initialZoom = -1;

    /**
     * Controller zoom at the first ACTION_DOWN, -1 until then; animateReset measures atMinScale
     * against it.
     */
    private float initialMinZoom = -1;

    private boolean dragging = false;

    private boolean doubleTapped = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Because the detector runs first, ACTION_DOWN clears doubleTapped after any detector
        // callback for that same event.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doubleTapped = false;
                // Stores the controller state's y, captured only once for the life of the view.
                if (initialZoom == -1) {
                    initialZoom = getController().getState().getY();
                }

                if (initialMinZoom == -1) {
                    initialMinZoom = getController().getState().getZoom();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (startX == 0) {
                    startX = event.getRawX();
                }

                if (startY == 0) {
                    startY = event.getRawY();
                }
                deltaX = event.getRawX() - startX;
                deltaY = event.getRawY() - startY;

                // State y, compared against the y captured on the first touch.
                float currentScale = getController().getState().getY();

                // Downward drag: move and shrink the view
                if (deltaX < screenWidth * 0.1f && deltaY >= screenHeight * 0.1f && currentScale >= initialZoom) {
                    // deltaX is still signed, so any leftward movement passes the width test.
                    // Example on 1080x1920: 200 px down and 50 px right qualifies (50 < 108, 200
                    // >= 192). Returning true keeps the base view from panning.
                    applyDragTransform(deltaX, deltaY);
                    return true;
                }

                deltaX = Math.abs(deltaX);

                // Once y has moved past the captured value, moves of more than a tenth of the
                // height vertically, or with no horizontal offset, are consumed. Other moves go
                // straight to the base view without pinning.
                if (currentScale > 0 && currentScale > initialZoom) {
                    if (Math.abs(deltaY) > screenHeight * 0.1f || deltaX <= 0) {
                        return true;
                    }
                    return super.onTouchEvent(event);
                } else {
                    // Otherwise continue to the y pinning and the base view.
                    break;
                }

            case MotionEvent.ACTION_POINTER_DOWN:
                singleTouch = false;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // Up, cancel and outside all end the drag the same way.
                dragging = false;
                onTouchRelease();
                break;
        }

        LogUtils.log("event:" + event.getY());

        // Pin the event's y to 0 for single-finger touches that are not part of a double tap
        if (initialZoom > 0 && event.getY() > 0 && !doubleTapped && singleTouch) {
            // Applies only once the captured y is positive. The base view then sees y as 0 on
            // these events, so their vertical finger motion does not reach its handling.
            event.setLocation(event.getX(), 0);
        }

        return super.onTouchEvent(event);
    }

    /**
     * @param dx
     * @param dy
     */
    private void applyDragTransform(float dx, float dy) {

        // Keeps parent views from intercepting mid-drag; onTouchRelease lifts this.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dragging = true;

        // Scale shrinks from 1.0 down to 0.6 as the drag progresses
        dragProgress = Math.min(1.0f, dy / getHeight());
        // Example: dy 300 on a 1500 px view gives progress 0.2 and scale 0.8; dy of 600 or more
        // holds scale at 0.6. A height of 0 makes progress 1.
        dragScale = 1.0f - Math.min(0.4f, dragProgress);
        setScaleX(dragScale);
        setScaleY(dragScale);
        // The view follows half of the horizontal offset and all of the vertical one.
        setTranslationX(dx / 2F);
        setTranslationY(dy);

        if (dragListener != null) {
            dragListener.onScaleChange(this, dragScale);
        }
    }

    private void onTouchRelease() {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        // Zeroing startX and startY makes the next move set a new gesture origin.
        singleTouch = true;
        startX = 0;
        startY = 0;

        // Example: on a 1920 px screen, a release at translationY 300 exceeds 288 and calls
        // onDismiss, leaving the view shrunk and moved for the listener.
        if (getTranslationY() < dismissThreshold) {
            // reset position if not dismissing
            animateReset();
        } else {
            if (dragListener != null) {
                dragListener.onDismiss(this);
            } else {
                animateReset();
            }
        }
    }

    private void animateReset() {
        atMinScale = getController().getState().getZoom() - initialMinZoom < 0.05;

        // The view's ViewPropertyAnimator keeps these listeners for later animations, and each
        // call replaces them.
        animate().setUpdateListener(this::onDragAnimUpdate);
        animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores only after a single-tap-free downward release near the initial zoom
                // while y is not negative: the state is moved to x 0 and the captured y.
                if (!doubleTapped && deltaY > 0 && atMinScale && getController().getState().getY() >= 0) {
                    restoreState = getController().getState().copy();
                    restoreState.translateTo(0, initialZoom);
                    getController().animateStateTo(restoreState);
                }
            }
        });
        animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .translationX(0)
                .translationY(0)
                .setDuration(200)
                .start();
    }

    private float dragProgress;
    private float dragScale;

    private void onDragAnimUpdate(ValueAnimator animation) {
        if (dragListener != null) {
            // Reports translationY as a fraction of the view height, capped at 1, as the view
            // slides back.
            dragListener.onDragProgress(this, Math.min(1.0f, getTranslationY() / getHeight()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancel possibly running animation (if any)
        animate().cancel();
    }
}
