/*
 * Crops a bitmap to a centred circle and can draw a stroked border ring on top of it, for use as a
 * Glide bitmap transformation. The border settings feed both equals and the disk cache key, so
 * transforms with different borders cache apart. The output size comes only from the source
 * bitmap, and outWidth and outHeight are ignored.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

    private static final String ID = "com.bx.infrastructure.imageLoader.GlideCircleTransform";
    private static final byte[] ID_BYTES = ID.getBytes(CHARSET);
    private float mBorderWidth;//外边框的宽度
    private int mBorderColor;//外边框的颜色
    private Paint mBorderPaint;

    /**
     * Leaves mBorderPaint null and the width at 0, so circleCrop draws no border.
     */
    public GlideCircleTransform(Context context) {
    }

    public GlideCircleTransform(float borderWidth, int borderColor) {
        super();

        // Turns the width from dp into pixels. For example, 2 at density 3 gives 6 px.
        this.mBorderWidth = borderWidth * Resources.getSystem().getDisplayMetrics().density;
        this.mBorderColor = borderColor;
        mBorderPaint = new Paint();
        mBorderPaint.setDither(true);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(borderColor);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(this.mBorderWidth);
    }


    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {

        return circleCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // The crop side is the shorter edge minus half the border. For example, 100x80 with a 6 px
        // border gives size 77, taken at offset (11, 1).
        if (source == null) return null;

        //最终圆形图片的大小，为原始图片较小宽高的内切圆(较小宽高会因为边框的缩小而收缩)
        int size = (int) (Math.min(source.getWidth(), source
                .getHeight()) - (mBorderWidth / 2));

        //从原图中间裁剪出正方形
        Bitmap squared = Bitmap.createBitmap(source, (source.getWidth() - size) / 2,
                (source.getHeight() - size) / 2, size, size);

        // Reuses a pooled bitmap of the right size if one is there, and otherwise makes a new one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (null == result) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);

        //画边框
        if (null != mBorderPaint) {
            // Pulls the ring in by half the stroke so it stays inside the bitmap. With size 77 and
            // width 6 the radius is 35.5, and the stroke spans 32.5 to 38.5.
            float radius = size / 2f - mBorderWidth / 2;
            canvas.drawCircle(r, r, radius, mBorderPaint);
        }

        return result;
    }

    public String getId() {
        return this.getClass().getName();
    }

    @Override
    public boolean equals(Object o) {
        // The hash code is the same constant for every instance, so equality really depends on the
        // border width and colour.
        return (o instanceof GlideCircleTransform)
                && (o.hashCode() == hashCode())
                && (mBorderWidth == ((GlideCircleTransform) o).mBorderWidth)
                && (mBorderColor == ((GlideCircleTransform) o).mBorderColor);
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The disk cache key includes the border width and color.
        messageDigest.update(ID_BYTES);
        // Adds the 4-byte float width and 4-byte int colour after the id bytes, so each border
        // setting gets its own disk cache entry.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(mBorderWidth).putInt(mBorderColor).array());
    }
}
