/*
 * Glide's app-level configuration: it sets an internal disk cache and a default decode format, and
 * turns off manifest scanning.
 */
package com.bx.infrastructure.imageLoader;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;

/**
 * @Description 自定义的GlideModule，目前主要用来设置磁盘缓存大小
 */
@GlideModule
public class CustomGlideModule extends com.bumptech.glide.module.AppGlideModule {

    /**
     * The disk cache limit is 150 * 1000 * 1000 = 150,000,000 bytes, in decimal units, stored in
     * the "image-cache" folder of the app's internal cache directory.
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 设置磁盘缓存大小为150M
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "image-cache", 150 * 1000 * 1000L));
        //设置默认解码格式从ARGB_8888 改为 RGB_565
        com.bumptech.glide.request.RequestOptions defaultOptions = new com.bumptech.glide.request.RequestOptions()
                .format(DecodeFormat.PREFER_RGB_565);
        // RGB_565 uses 2 bytes per pixel instead of 4; PREFER lets Glide fall back to ARGB_8888
        // when an image needs alpha.
        builder.setDefaultRequestOptions(defaultOptions);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false stops Glide from searching AndroidManifest.xml for old-style GlideModule
        // entries, so this annotated module is the only source of options.
        return false;
    }

}
