/*
 * Holds the album picker's state in static fields that every album screen reads and writes, plus
 * two file helpers. The opener sets the options, the screens fill selectedItems and albums, and
 * reset() restores the defaults; since nothing else shown here clears this process-wide state, a
 * new pick keeps the previous values until reset() runs. load decodes a downscaled Bitmap and
 * saveBitmap writes one to disk.
 */
package com.bx.uiframework.photo.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bx.uiframework.photo.media.MediaAlbum;
import com.bx.uiframework.photo.media.MediaItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 相册选图的共享状态（由打开相册的一方设置，相册各页面读写），以及图片的读取和保存。
 */
public class BitmapLoader {

    private static final int DEFAULT_MAX_COUNT = 9;
    private static final int DEFAULT_MAX_VIDEO_DURATION = 5;
    /**
     * 读取图片时长边不超过这个像素数。
     */
    private static final int MAX_DECODE_SIDE = 1080;

    /**
     * 已选的媒体文件，按选择顺序。
     */
    public static ArrayList<MediaItem> selectedItems = new ArrayList<>();
    /**
     * 扫描到的相册，第一个为“全部”。
     */
    public static ArrayList<MediaAlbum> albums;
    /**
     * 最多可选几个。
     */
    public static int maxCount = DEFAULT_MAX_COUNT;
    /**
     * 可选视频的最长时长（分钟）。
     */
    public static int maxVideoDuration = DEFAULT_MAX_VIDEO_DURATION;
    /**
     * 列表第一格显示拍照按钮。
     */
    public static boolean showCamera;
    /**
     * 打开后直接拍照。
     */
    public static boolean directCamera;
    /**
     * 多选模式：勾选后点“确定”返回；为 false 时单选，点图片直接返回它的路径。
     */
    public static boolean selectMode;
    /**
     * 是否发送原图（不压缩）。
     */
    public static boolean originalChecked;
    /**
     * 打开相册的来源，用于统计页面。
     */
    public static String source;

    /**
     * 清空选择并恢复默认设置。
     */
    public static void reset() {
        // Cleared in place rather than replaced, so code already holding this list sees it empty.
        selectedItems.clear();
        // albums goes back to null, so readers must handle a missing album list.
        albums = null;
        maxCount = DEFAULT_MAX_COUNT;
        maxVideoDuration = DEFAULT_MAX_VIDEO_DURATION;
        showCamera = false;
        directCamera = false;
        selectMode = false;
        originalChecked = false;
        source = null;
    }

    /**
     * 读取本地图片，长边缩小到不超过 1080 像素；无法解码时抛出 IOException。
     */
    public static Bitmap load(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded leaves the sizes at -1 or 0, caught here before the real
        // decode.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("无法读取图片：" + path);
        }
        int sampleSize = 1;
        // Doubles until the long side divided by the factor is at most 1080: a 4000×3000 image
        // tries 1 (4000), 2 (2000), then 4 (1000) and decodes at about 1000×750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_DECODE_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法读取图片：" + path);
        }
        return bitmap;
    }

    /**
     * 把图片保存到 dir 目录下的 fileName，文件名以 .png 结尾时存 PNG，否则存质量 90 的 JPEG。
     */
    public static File saveBitmap(Bitmap bitmap, String dir, String fileName) throws IOException {
        File folder = new File(dir);
        // An existing folder is used as is; a missing one is created together with its parents.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("无法创建目录：" + dir);
        }
        File file = new File(folder, fileName);
        // Only the file name picks the format: .jpg or any other ending gets JPEG.
        boolean png = fileName.toLowerCase().endsWith(".png");
        // try-with-resources closes the stream even when compress fails and the exception is
        // thrown.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returns false when it could not write, which is turned into an IOException.
            if (!bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, png ? 100 : 90, out)) {
                throw new IOException("图片保存失败：" + file);
            }
        }
        return file;
    }
}
