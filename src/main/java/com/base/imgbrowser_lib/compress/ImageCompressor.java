/*
 * Shrinks a picture file on a shared background thread and hands the result to a CompressListener
 * on the main thread. A builder chain (with, filter, setCompressListener) configures one instance,
 * and launch submits the work. The static compress method does the actual work and can also be
 * called directly off the main thread. It decodes the bounds first, returns the source unchanged
 * when it is already small, decodes with a power-of-two sample size, scales the long side down to
 * 1920 and writes a JPEG into the cache directory's compress folder.
 */
package com.base.imgbrowser_lib.compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.base.imgbrowser_lib.CompressListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 图片压缩：长边缩到不超过 1920 像素，存成质量 80 的 JPEG（放在缓存目录的 compress 下）；
 * 不超过 100K 的图片不压缩。
 * <pre>
 * ImageCompressor.with(context, file).filter(path -> !path.endsWith(".gif"))
 *         .setCompressListener(listener).launch();
 * </pre>
 */
public class ImageCompressor {

    public interface Filter {
        /**
         * 返回 false 的图片不压缩，原样交给 onSuccess。
         */
        boolean apply(String path);
    }

    private static final int MAX_SIDE = 1920;
    /**
     * 100 KiB: a file at or below this skips compression only if its long side is also within
     * MAX_SIDE.
     */
    private static final long IGNORE_SIZE = 100 * 1024;
    private static final int QUALITY = 80;
    /**
     * One static thread serves every instance, so queued compressions run one at a time in the
     * order launch was called.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final Context context;
    private final File file;
    private Filter filter;
    private CompressListener listener;

    private ImageCompressor(Context context, File file) {
        // Keeps only the application context, so a queued task does not hold on to an Activity.
        this.context = context.getApplicationContext();
        this.file = file;
    }

    public static ImageCompressor with(Context context, File file) {
        return new ImageCompressor(context, file);
    }

    public ImageCompressor filter(Filter filter) {
        this.filter = filter;
        return this;
    }

    public ImageCompressor setCompressListener(CompressListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 在后台压缩，结果在主线程交给 CompressListener。
     */
    public void launch() {
        // Bound to the main looper rather than the caller's thread, so launch can be called from
        // any thread and callbacks still arrive on the main thread.
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                // The filter runs on the worker thread with the absolute path; without a filter
                // every file goes through compress.
                File result = filter != null && !filter.apply(file.getAbsolutePath()) ? file : compress(context, file);
                main.post(() -> {
                    if (listener != null) {
                        listener.onSuccess(result);
                    }
                });
            } catch (IOException | RuntimeException e) {
                main.post(() -> {
                    if (listener != null) {
                        listener.onError(e);
                    }
                });
            }
        });
    }

    /**
     * 同步压缩一张图片，返回压缩后的文件；不需要压缩时返回原文件，无法解码时抛出 IOException。
     */
    public static File compress(Context context, File source) throws IOException {
        // A missing path or a directory fails here before any decoding is attempted.
        if (!source.isFile()) {
            throw new IOException("图片不存在：" + source);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels; a file that cannot be decoded leaves them non-positive.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片：" + source);
        }
        int longSide = Math.max(options.outWidth, options.outHeight);
        // Both limits must hold. An 80 KiB, 1000-pixel image is returned as is, but a 60 KiB,
        // 3000-pixel image is still compressed.
        if (source.length() <= IGNORE_SIZE && longSide <= MAX_SIDE) {
            return source;
        }
        int sampleSize = 1;
        // Doubles the sample size while the halved image would still reach MAX_SIDE. For a
        // 5000-pixel long side, 5000/2 = 2500 ≥ 1920 gives 2, then 5000/4 = 1250 stops the loop,
        // so decoding yields about 2500 pixels.
        while (longSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + source);
        }
        // Sampling alone usually leaves the long side above MAX_SIDE. For example, a 2500x1406
        // decode gets scale 0.768 and becomes 1920x1080.
        int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLong > MAX_SIDE) {
            float scale = (float) MAX_SIDE / decodedLong;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            // createScaledBitmap can return the same bitmap when the size does not change;
            // recycling it then would destroy the bitmap still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        // The millisecond prefix keeps repeated compressions of one file apart. For example,
        // IMG_01.png becomes <millis>_IMG_01.jpg, and the output is always JPEG whatever the input
        // format.
        File output = new File(dir, System.currentTimeMillis() + "_" + baseName(source) + ".jpg");
        try (FileOutputStream out = new FileOutputStream(output)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            // Runs whether or not the write throws, so the pixel memory is freed on every path
            // after decoding.
            bitmap.recycle();
        }
        return output;
    }

    private static String baseName(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // The dot > 0 test keeps names that start with a dot whole: ".cover" stays ".cover", while
        // "a.b.png" becomes "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }
}
