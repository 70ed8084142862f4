/*
 * Two separate helpers that render a View or a Drawable into a new ARGB_8888 bitmap by drawing it
 * on a Canvas wrapped around that bitmap.
 */
package com.miaozhang.commonlib.utils.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * 描述：Bitmap 生成
 */
public class BitmapUtils {

    /**
     * Draws the view at its laid-out size; null when it has no size yet.
     */
    public static Bitmap createBitmapFromView(View view) {
        // A view that has not been laid out yet reports 0 width or height, and createBitmap would
        // reject a zero size.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // draw renders the view's background and children in their current state.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A BitmapDrawable gives its own bitmap; any other drawable is drawn at its intrinsic size
     * (1x1 when it has none, as a colour has not).
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // This is the drawable's own bitmap, not a copy, so recycling or changing it affects
            // the drawable too.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth returns -1 when there is no intrinsic size, and max(1, -1) turns that
        // into a 1x1 bitmap.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds is needed because a drawable draws into its bounds, and the drawable keeps
        // these bounds afterwards.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
