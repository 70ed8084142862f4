/*
 * Static helpers that build Glide requests for an ImageView, each tied to that view through
 * Glide.with(imageView). There are plain loads, placeholder and error variants, circle-cropped
 * avatars with a gender-coloured oval from defaultAvatar, and rounded pictures made by CenterCrop
 * followed by RoundedCornersTransform. downloadFile and loadDrawable wrap a blocking
 * submit().get() in an Observable, so the work runs on whichever thread subscribes; downloadFile
 * sets that thread with RxSchedulers2.ioToMain. RoundedCornersTransform derives equals, hashCode
 * and its disk cache key from radius and margin, so Glide's caches keep different shapes apart.
 */
package com.bx.infrastructure.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.miaozhang.commonlib.utils.AppContextUtils;
import com.netease.nim.uikit.common.ui.imageview.GlideCircleTransform;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.security.MessageDigest;

/**
 * 描述：图片加载（Glide）：普通图片、圆形头像、圆角图片，以及下载到文件
 */
public class ImageLoader {

    /**
     * Gender codes as the server sends them.
     */
    private static final int GENDER_MALE = 1;
    private static final int GENDER_FEMALE = 2;

    /**
     * Colours of the round default avatar shown while loading and when there is no picture:
     * light blue for boys, light pink for girls, grey when the gender is unknown.
     */
    private static final int AVATAR_COLOR_MALE = 0xFFCFE5FF;
    private static final int AVATAR_COLOR_FEMALE = 0xFFFFD9E3;
    private static final int AVATAR_COLOR_UNKNOWN = 0xFFEAF0F3;

    public static RequestManager with(Context context) {
        // Returns Glide's request manager for callers that need options these helpers don't offer.
        return Glide.with(context);
    }

    public static void load(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * defaultRes shows while loading and when the picture can't be had.
     */
    public static void load(ImageView imageView, String url, int defaultRes) {
        // The same drawable serves as both placeholder and error image, so a failed load looks the
        // same as one that hasn't finished.
        Glide.with(imageView).load(url).placeholder(defaultRes).error(defaultRes).into(imageView);
    }

    /**
     * For a grid cell of size x size px: decoded at that size and cropped to fill it.
     */
    public static void load(ImageView imageView, Object model, int size) {
        // override with one argument asks for a size x size decode, so 200 gives a 200x200 target.
        // centerCrop then scales the picture to cover that area and trims the overflow.
        Glide.with(imageView).load(model).override(size).centerCrop().into(imageView);
    }

    /**
     * A round picture with a ring of borderWidth dp in borderColor.
     */
    public static void load(ImageView imageView, String url, float borderWidth, int borderColor) {
        // Border width and colour go straight to GlideCircleTransform; no placeholder or error
        // image is set.
        Glide.with(imageView).load(url).transform(new GlideCircleTransform(borderWidth, borderColor)).into(imageView);
    }

    public static void loadImage(ImageView imageView, String url, int placeholderRes, int errorRes) {
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    public static void loadAvatar(ImageView imageView, String url) {
        // Gender 0 matches neither code, so the default avatar is the grey one.
        loadAvatar(imageView, url, 0);
    }

    /**
     * Round; the default avatar follows the gender (1 boy, 2 girl, anything else unknown).
     */
    public static void loadAvatar(ImageView imageView, String url, int gender) {
        // defaultAvatar is called twice, so the placeholder and the error image are separate
        // drawable instances. circleCrop applies only to the loaded picture, while the placeholder
        // is already an oval.
        Glide.with(imageView).load(url)
                .placeholder(defaultAvatar(gender))
                .error(defaultAvatar(gender))
                .circleCrop()
                .into(imageView);
    }

    public static void loadAvatar(ImageView imageView, String url, int placeholderRes, int errorRes) {
        // Glide does not transform placeholder and error resources, so these must already be round
        // if the avatar should look round.
        Glide.with(imageView).load(url).placeholder(placeholderRes).error(errorRes).circleCrop().into(imageView);
    }

    /**
     * Cropped to fill the view, with corners of radius px.
     */
    public static void loadRoundImage(ImageView imageView, Object model, float radius) {
        // A margin of 0 makes the rounded rect cover the whole bitmap.
        loadRoundImage(imageView, model, radius, 0f);
    }

    /**
     * Like loadRoundImage(imageView, model, radius), with a transparent margin of margin px around
     * the picture.
     */
    public static void loadRoundImage(ImageView imageView, Object model, float radius, float margin) {
        Glide.with(imageView).load(model).transform(roundedCorners(radius, margin)).into(imageView);
    }

    public static void loadRoundImage(ImageView imageView, Object model, float radius, int placeholderRes, int errorRes) {
        loadRoundImage(imageView, model, radius, 0f, placeholderRes, errorRes);
    }

    public static void loadRoundImage(ImageView imageView, Object model, float radius, float margin, int placeholderRes, int errorRes) {
        // Placeholder and error drawables are not rounded; only the loaded bitmap passes through
        // roundedCorners.
        Glide.with(imageView).load(model)
                .placeholder(placeholderRes)
                .error(errorRes)
                .transform(roundedCorners(radius, margin))
                .into(imageView);
    }

    /**
     * Downloads the picture into Glide's disk cache on an io thread; the callbacks run on the main
     * thread with the cached file or the error.
     */
    public static void downloadFile(String url, Consumer<File> onSuccess, Consumer<Throwable> onError) {
        // submit().get() blocks until Glide has the file, so it has to stay inside fromCallable,
        // where ioToMain moves it onto an io thread. A failed load reaches onError as the
        // exception thrown. The application context keeps the download independent of any screen.
        Observable.fromCallable(() -> Glide.with(AppContextUtils.getContext()).asFile().load(url).submit().get())
                .compose(RxSchedulers2.ioToMain())
                .subscribe(onSuccess, onError);
    }

    /**
     * The decoding runs where the caller subscribes; it must not be the main thread.
     */
    public static Observable<Drawable> loadDrawable(String url) {
        // Each subscription starts a new Glide request, because fromCallable runs the callable
        // again for every subscriber.
        return Observable.fromCallable(() -> Glide.with(AppContextUtils.getContext()).asDrawable().load(url).submit().get());
    }

    private static Drawable defaultAvatar(int gender) {
        // An oval with no size of its own stretches to whatever bounds the view gives it, so it
        // fills the avatar area.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        if (gender == GENDER_MALE) {
            drawable.setColor(AVATAR_COLOR_MALE);
        } else if (gender == GENDER_FEMALE) {
            drawable.setColor(AVATAR_COLOR_FEMALE);
        } else {
            // Any code other than 1 or 2, such as the 0 that the two-argument loadAvatar passes,
            // ends up here.
            drawable.setColor(AVATAR_COLOR_UNKNOWN);
        }
        return drawable;
    }

    private static MultiTransformation<Bitmap> roundedCorners(float radius, float margin) {
        // MultiTransformation applies its parts in order, so the corners are cut on a bitmap that
        // CenterCrop has already sized and cropped.
        return new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransform(radius, margin));
    }

    private static class RoundedCornersTransform extends BitmapTransformation {

        /**
         * Fixed identity text mixed into hashCode and the disk cache key, so results from this
         * transform are not confused with those of other transformations.
         */
        private static final String ID = "com.bx.infrastructure.imageLoader.ImageLoader.RoundedCornersTransform";

        private final float radius;
        private final float margin;

        RoundedCornersTransform(float radius, float margin) {
            this.radius = radius;
            this.margin = margin;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // The output keeps the input's size; when used through roundedCorners, CenterCrop has
            // already produced the target size.
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            // The pool hands out a cleared bitmap, so the margin stays transparent.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            // Without alpha the transparent corners and margin could be drawn opaque.
            result.setHasAlpha(true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // Example: a 200x100 bitmap with margin 10 and radius 16 is drawn in the rect from
            // (10,10) to (190,90) with 16 px corners, and every pixel outside it stays
            // transparent. The shader is not shifted, so the picture keeps its own position and
            // the margin simply cuts off its edges.
            new Canvas(result).drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
            return result;
        }

        @Override
        public boolean equals(Object o) {
            // Transforms with the same radius and margin compare equal, which lets Glide reuse
            // memory-cached results across requests.
            return o instanceof RoundedCornersTransform
                    && ((RoundedCornersTransform) o).radius == radius
                    && ((RoundedCornersTransform) o).margin == margin;
        }

        @Override
        public int hashCode() {
            // Hashes the ID together with the bit patterns of both floats, matching the fields
            // that equals compares.
            return (ID.hashCode() * 31 + Float.floatToIntBits(radius)) * 31 + Float.floatToIntBits(margin);
        }

        @Override
        public void updateDiskCacheKey(MessageDigest messageDigest) {
            // The key carries radius and margin as text, for example ID followed by 16.0,10.0, so
            // a change to either stores a new cache file. CHARSET is inherited from Glide's Key.
            messageDigest.update((ID + radius + "," + margin).getBytes(CHARSET));
        }
    }

}
