/*
 * Draws its drawable through a matrix that is rebuilt on every draw in two steps. First it crops
 * the image to cover a viewWidth by viewHeight box, then it scales and centres that box into the
 * measured width and the current displayHeight. onMeasure sets initHeight and resets displayHeight
 * to it. setDisplayHeight later changes displayHeight, up to the measured height, and triggers a
 * redraw.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * matrix image view
 * 可在初始化高度与原始高度之间变化
 */
public class MatrixImageView extends AppCompatImageView {
    protected Matrix drawMatrix;
    private float initHeight;
    private float displayHeight;
    private int viewWidth;
    private int viewHeight;


    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMatrix(context);
    }

    public MatrixImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initMatrix(context);
    }

    protected void initMatrix(Context context){
        // The MATRIX scale type stops ImageView from applying its own fit, so the canvas transform
        // built here decides placement.
        setScaleType(ImageView.ScaleType.MATRIX);
        drawMatrix = new Matrix();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = getMeasuredWidth();
        int h = getMeasuredHeight();

        // Takes the smaller of the measured height and the width scaled by the box ratio, but
        // never less than three quarters of the width. For example, w 1080, h 1500 and a 1080x720
        // box give min(1500, 720) = 720, which is raised to 810. Each measure also resets
        // displayHeight to this value and discards any earlier setDisplayHeight call.
        displayHeight = initHeight = Math.max(Math.min(h, w * 1f  / viewWidth * viewHeight), 0.75f * w);
    }

    public void setDisplayHeight(float height){
        // Before the first measure there is no bound, so the value is stored without clamping.
        if(getMeasuredHeight() == 0){
            displayHeight = height;
            return;
        }
        displayHeight = Math.min(height, getMeasuredHeight());
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matrix is rebuilt right before super.onDraw, so the canvas transform always reflects
        // the latest displayHeight.
        updateMatrix();
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
    }

    public void updateMatrix() {
        int width = getMeasuredWidth();
        Drawable drawable = getDrawable();

        // Returning here skips the reset, so onDraw still applies whatever matrix was last built.
        if(displayHeight == 0 || width == 0 || drawable == null) {
            return;
        }

        drawMatrix.reset();

        float dx, dy, scale;

        Log.i("MatrixImage", "width:" + getDrawable().getIntrinsicWidth() + ",height:" + getDrawable().getIntrinsicHeight());

        int dwidth = drawable.getIntrinsicWidth();
        int dheight = drawable.getIntrinsicHeight();

        dx = 0f;
        dy = 0f;

        // Compares the two ratios without division. True means the drawable is wider than the box,
        // so it is scaled to the box height and centred horizontally; 200x100 into 100x100 gives
        // scale 1 and dx -50.
        if (viewHeight * dwidth > viewWidth * dheight) {
            scale = (float) viewHeight / (float) dheight;
            dx = (viewWidth - dwidth * scale) * 0.5f;
        } else {
            scale = (float) viewWidth / (float) dwidth;
            dy = (viewHeight - dheight * scale) * 0.5f;
        }

        // Post calls apply after what the matrix already holds, so each translate acts in scaled
        // coordinates and the second stage acts on the result of the first; rounding keeps offsets
        // on whole pixels.
        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(Math.round(dx), Math.round(dy));

        //display about height
        if (viewWidth * displayHeight > viewHeight * width) {
            scale = (float)displayHeight / (float) viewHeight;
            dx = (width - viewWidth * scale) * 0.5f;
            dy = 0f;
        }else {
            scale = (float) width / (float) viewWidth;
            dx = 0f;
            dy = (displayHeight - viewHeight * scale) * 0.5f;
        }

        drawMatrix.postScale(scale, scale);
        drawMatrix.postTranslate(Math.round(dx), Math.round(dy));
    }

    /**
     * Returns the last value computed by onMeasure, which is 0 before the first measure.
     */
    public float getInitHeight() {
        return initHeight;
    }
}
