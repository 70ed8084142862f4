/*
 * Collects crop parameters into a Bundle under fixed keys: the source Uri, a file Uri for the
 * output in the cache directory and the two aspect-ratio parts. getOutput reads the output Uri
 * back from a result Intent under the same key that of() wrote.
 */
package com.bx.uiframework.photo.crop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;

/**
 * 裁剪参数（交给 UCropActivity）：源图、结果文件和宽高比；以及从裁剪结果里取结果文件。
 */
public class CropConfig {

    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;

    /**
     * Package-private, so only code in this package can read or write these keys.
     */
    static final String EXTRA_INPUT_URI = "com.bx.uiframework.InputUri";
    static final String EXTRA_OUTPUT_URI = "com.bx.uiframework.OutputUri";
    static final String EXTRA_ASPECT_RATIO_X = "com.bx.uiframework.AspectRatioX";
    static final String EXTRA_ASPECT_RATIO_Y = "com.bx.uiframework.AspectRatioY";

    private final Bundle extras = new Bundle();

    private CropConfig() {
    }

    /**
     * 裁剪 source，结果存到缓存目录下的 name（为空时按时间命名）.jpg，宽高比 widthRate:heightRate。
     */
    public static CropConfig of(Context context, Uri source, String name, int widthRate, int heightRate) {
        // A null or empty name gives crop_ plus the current milliseconds; a given name just gets
        // .jpg appended, so "avatar" always targets avatar.jpg again.
        String fileName = (TextUtils.isEmpty(name) ? "crop_" + System.currentTimeMillis() : name) + ".jpg";
        File output = new File(context.getCacheDir(), fileName);
        CropConfig config = new CropConfig();
        config.extras.putParcelable(EXTRA_INPUT_URI, source);
        config.extras.putParcelable(EXTRA_OUTPUT_URI, Uri.fromFile(output));
        // The integer rates are stored as floats, so 16 and 9 become 16.0f and 9.0f.
        config.extras.putFloat(EXTRA_ASPECT_RATIO_X, widthRate);
        config.extras.putFloat(EXTRA_ASPECT_RATIO_Y, heightRate);
        return config;
    }

    public Bundle getExtras() {
        // Returns the live Bundle, so changing it changes this config.
        return extras;
    }

    /**
     * 裁剪结果文件，结果里没有时为 null。
     */
    public static Uri getOutput(Intent data) {
        // Finds a result only when the result Intent carries the Uri under EXTRA_OUTPUT_URI.
        return data == null ? null : data.getParcelableExtra(EXTRA_OUTPUT_URI);
    }
}
