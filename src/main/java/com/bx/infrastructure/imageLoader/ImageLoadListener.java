/*
 * Glide listener base class whose callbacks all return false, so Glide always goes on to show the
 * loaded image or the error drawable itself. Ready resources that are Drawables reach the single
 * applyImageSize hook, while other resource types skip it.
 */
package com.bx.infrastructure.imageLoader;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 描述：Glide 加载监听。图片就绪时交给 applyImageSize，子类在其中按图片尺寸调整控件；
 * 返回 false 时由 Glide 照常把图片放进控件
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ImageLoadListener implements RequestListener {

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Returning false lets Glide show the request's error drawable as configured.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        if (resource instanceof Drawable) {
            // The hook's return value becomes Glide's: true means the subclass has already put the
            // image into the target itself.
            return applyImageSize((Drawable) resource, model, (Target<Drawable>) target, dataSource, isFirstResource);
        }
        return false;
    }

    public boolean applyImageSize(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // By default nothing is adjusted and false is returned, so Glide puts the image into the
        // view unchanged.
        return false;
    }

}
