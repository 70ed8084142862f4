/*
 * Makes a gesture frame layout dismissible by swiping down, alongside its built-in pan and zoom.
 * Each touch event first goes to a GestureDetector that reports taps and long presses and records
 * double taps, then onTouchEvent follows raw finger movement. A downward drag beyond a tenth of
 * the screen height calls applyDragTransform, which scales and moves the layout. On release,
 * onTouchRelease hands control to onDismiss or to animateReset, whose animation end may move the
 * controller state back to the y captured on the first touch. These steps share start points,
 * deltas and flags through fields.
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
import com.alexvasilkov.gestures.views.GestureFrameLayout;
import com.miaozhang.commonlib.utils.log.LogUtils;

public class CusGestureLayout extends GestureFrameLayout {

    /**
     * Null by default; every callback site checks it first.
     */
    LayoutDragListener dragListener;

    public interface LayoutDragListener {

        void onScaleChange(CusGestureLayout imageView, float scale);

        void onDragProgress(CusGestureLayout imageView, float percent);

        void onDismiss(CusGestureLayout layoutView);


        void onTap(CusGestureLayout layoutView);

        void onLongPress3(CusGestureLayout layoutView);
    }

    /**
     * The detector calls this before onTouchEvent's switch runs for the same event.
     */
    private class LayoutGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            if (dragListener != null) {
                dragListener.onTap(CusGestureLayout.this);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            // No long press is reported while a drag is in progress.
            if (!dragging && dragListener != null) {
                dragListener.onLongPress3(CusGestureLayout.this);
            }
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // Keeps double-tap gestures out of y pinning and out of the restore done when the
            // reset animation ends.
            doubleTapped = true;
            return super.onDoubleTapEvent(e);
        }

    }

    /**
     * State copy rebuilt when a qualifying reset animation finishes.
     */
    private State restoreState;
    /**
     * Set in animateReset: zoom under 0.05 above the first-touch zoom, or below it.
     */
    private boolean atMinScale;

    /**
     * False once a second finger lands, true again after release.
     */
    boolean singleTouch = true;

    private float screenHeight;
    private float screenWidth;
    private float dismissThreshold;

    private GestureDetector gestureDetector;

    public CusGestureLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setDragListener(LayoutDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public CusGestureLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // Example: a 1920 px screen gives a dismiss distance of 288 px.
        dismissThreshold = screenHeight * 0.15F;

        LayoutGestureListener gestureListener = new LayoutGestureListener();
        gestureDetector = new GestureDetector(context, gestureListener);
    }


    /**
     * 0 marks an unset origin; onTouchRelease zeroes both.
     */
    private float startX;
    private float startY;
    private float deltaX;
    /**
     * Not cleared on release; the reset animation's end listener reads it.
     */
    private float deltaY;

    // Captured on the first ACTION_DOWN; -1 until then
    private float initialZoom = -1;

    /**
     * First-touch controller zoom, -1 until captured.
     */
    private float initialMinZoom = -1;

    private boolean dragging = false;

    private boolean doubleTapped = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Running first means ACTION_DOWN resets doubleTapped after the detector has handled that
        // event.
        gestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                doubleTapped = false;
                // Holds the state's y from the first touch and is never recaptured.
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

                // State y, compared with the captured first-touch y.
                float currentScale = getController().getState().getY();

                // Downward drag: move and shrink the view
                if (deltaX < screenWidth * 0.1f && deltaY >= screenHeight * 0.1f && currentScale >= initialZoom) {
                    // Signed deltaX means leftward moves always pass. Example on 1080x1920: 250 px
                    // down and 30 px left qualifies (-30 < 108, 250 >= 192). The move is consumed.
                    applyDragTransform(deltaX, deltaY);
                    return true;
                }

                // Only horizontal distance matters below this point.
                deltaX = Math.abs(deltaX);

                // With y past the captured value, large vertical moves and moves with zero
                // horizontal offset are consumed; the rest reach the base layout unpinned.
                if (currentScale > 0 && currentScale > initialZoom) {
                    if (Math.abs(deltaY) > screenHeight * 0.1f || deltaX <= 0) {
                        return true;
                    }
                    return super.onTouchEvent(event);
                } else {
                    // Falls through to the y pinning step.
                    break;
                }

            case MotionEvent.ACTION_POINTER_DOWN:
                singleTouch = false;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // All three actions end the drag and run release handling.
                dragging = false;
                onTouchRelease();
                break;
        }

        LogUtils.log("event:" + event.getY());

        // Pin the event's y to 0 for single-finger touches that are not part of a double tap
        if (initialZoom > 0 && event.getY() > 0 && !doubleTapped && singleTouch) {
            // After a positive first-touch y, single-finger events outside a double tap reach the
            // base layout with y set to 0.
            event.setLocation(event.getX(), 0);
        }

        return super.onTouchEvent(event);
    }

    /**
     * @param dx
     * @param dy
     */
    private void applyDragTransform(float dx, float dy) {

        // Blocks parent interception during the drag; undone in onTouchRelease.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        dragging = true;

        // Scale shrinks from 1.0 down to 0.6 as the drag progresses
        dragProgress = Math.min(1.0f, dy / getHeight());
        // Example: dy 450 on a 1500 px layout gives progress 0.3 and scale 0.7; the scale never
        // drops below 0.6.
        dragScale = 1.0f - Math.min(0.4f, dragProgress);
        setScaleX(dragScale);
        setScaleY(dragScale);
        // Horizontal movement is halved; vertical movement is applied in full.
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

        // Resets the multi-touch flag and the origin for the next gesture.
        singleTouch = true;
        startX = 0;
        startY = 0;

        // Below the threshold the layout animates back. At or above it, onDismiss is called and
        // the layout stays transformed, unless no listener is set.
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

        // Listeners stay on the layout's ViewPropertyAnimator and are replaced on each call.
        animate().setUpdateListener(this::onDragAnimUpdate);
        animate().setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Restores to x 0 and the captured y only after a downward drag without a double
                // tap, near the initial zoom, with y not negative.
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
            // Gives the listener translationY over height, capped at 1, on every animation frame.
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
