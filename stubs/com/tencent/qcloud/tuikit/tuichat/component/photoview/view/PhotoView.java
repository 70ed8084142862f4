/*
 * Stand-in for TUIKit's PhotoView (com.tencent.qcloud.tuikit.tuichat, not served here): a plain
 * image view (no zoom). Its display matrix is the image matrix; taps and flings go to the
 * listeners, and each new matrix reports the shown rectangle.
 */
package com.tencent.qcloud.tuikit.tuichat.component.photoview.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnMatrixChangedListener;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnPhotoTapListener;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnSingleFlingListener;

/**
 * Unlike the library's PhotoView, this stub has no pinch or double-tap zoom; the display matrix is
 * simply the view's image matrix.
 */
public class PhotoView extends AppCompatImageView {

    private OnPhotoTapListener onPhotoTapListener;
    private OnMatrixChangedListener onMatrixChangedListener;
    private OnSingleFlingListener onSingleFlingListener;
    private final GestureDetector gestures;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (onPhotoTapListener != null && getWidth() > 0 && getHeight() > 0) {
                    // Here x and y are fractions of the whole view's width and height, while the
                    // library's PhotoView takes them relative to the photo's shown rectangle and
                    // reports only taps that land inside it.
                    onPhotoTapListener.onPhotoTap(PhotoView.this, e.getX() / getWidth(), e.getY() / getHeight());
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return onSingleFlingListener != null && onSingleFlingListener.onFling(e1, e2, velocityX, velocityY);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }

    public Matrix getDisplayMatrix() {
        return new Matrix(getImageMatrix());
    }

    public void setDisplayMatrix(Matrix matrix) {
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
        Drawable drawable = getDrawable();
        if (onMatrixChangedListener != null && drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            onMatrixChangedListener.onMatrixChanged(rect);
        }
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.onPhotoTapListener = listener;
    }

    public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
        this.onMatrixChangedListener = listener;
    }

    public void setOnSingleFlingListener(OnSingleFlingListener listener) {
        this.onSingleFlingListener = listener;
    }
}
