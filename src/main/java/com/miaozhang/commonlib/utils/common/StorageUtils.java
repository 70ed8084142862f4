/*
 * Resolves the app's picture, cache and temp folders from app-specific external storage when it is
 * mounted, and from internal storage otherwise. Each folder is created before its path is
 * returned. All three read the Context from AppContextUtils, so AppContextUtils.setContext must
 * have run first. The rest work on plain paths: recursive delete and size helpers walk folder
 * trees, and formatSize turns a byte count, such as a getFolderSize result, into text.
 */
package com.miaozhang.commonlib.utils.common;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.miaozhang.commonlib.utils.AppContextUtils;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 描述：应用的存储目录（图片、缓存、临时文件）与文件、文件夹的判断、大小和删除。
 * 目录在外部存储可用时位于应用自己的外部目录，否则位于内部目录；返回的路径不带结尾的分隔符。
 */
public class StorageUtils {

    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, which means readable and writable; read-only or removed
        // storage sends callers to internal folders.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 保存生成的图片（分享图、裁剪图）的目录。
     */
    public static String getPictureDir() {
        Context context = AppContextUtils.getContext();
        // getExternalFilesDir can still return null when the storage is not available, hence the
        // second check below.
        File dir = hasSdcard() ? context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) : null;
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        return ensureDir(dir);
    }

    /**
     * 缓存目录（图片加载等的缓存），“清除缓存”会清空它。
     */
    public static String getCachePath() {
        Context context = AppContextUtils.getContext();
        File dir = hasSdcard() ? context.getExternalCacheDir() : null;
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return ensureDir(dir);
    }

    /**
     * 临时文件目录（录音、待上传的文件等），“清除缓存”也会清空它。
     */
    public static String getTempPath() {
        Context context = AppContextUtils.getContext();
        // "temp" is a subfolder of the app's external files folder, next to the pictures folder.
        File dir = hasSdcard() ? context.getExternalFilesDir("temp") : null;
        if (dir == null) {
            dir = new File(context.getFilesDir(), "temp");
        }
        return ensureDir(dir);
    }

    private static String ensureDir(File dir) {
        if (!dir.exists()) {
            // mkdirs creates missing parents too; its result is ignored, so the path is returned
            // even if creation failed.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * 删除文件夹里的全部内容；deleteSelf 为 true 时连文件夹本身一起删除。
     */
    public static void deleteFolder(String path, boolean deleteSelf) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Example: deleteFolder(getCachePath(), false) empties the cache folder but keeps it, so
        // the path stays usable.
        deleteFile(new File(path), deleteSelf);
    }

    private static void deleteFile(File file, boolean deleteSelf) {
        if (!file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            // listFiles returns null when the folder cannot be listed; its contents are then
            // skipped.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Nested entries are always deleted themselves; deleteSelf only decides for
                    // the top-level file.
                    deleteFile(child, true);
                }
            }
        }
        if (deleteSelf) {
            // File.delete does not remove a folder that still has entries, and its result is not
            // checked.
            file.delete();
        }
    }

    /**
     * 文件夹（或文件）的总字节数；不存在时为 0。
     */
    public static long getFolderSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        return sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            // Folders themselves add nothing; the total is the sum of file lengths at every depth.
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 字节数换成带单位的文本，例如 1536 保留 2 位小数为 "1.50K"；不足 1K 时为整数字节，如 "512B"。
     */
    public static String formatSize(long size, int scale) {
        if (size < 1024) {
            // Negative sizes also take this branch, e.g. -5 gives "-5B".
            return size + "B";
        }
        String[] units = {"K", "M", "G", "T"};
        BigDecimal value = new BigDecimal(size);
        BigDecimal unit = new BigDecimal(1024);
        int index = -1;
        do {
            // Each division keeps scale + 3 decimals, so the final setScale rounds from a close
            // value instead of rounding twice at scale digits.
            value = value.divide(unit, scale + 3, RoundingMode.HALF_UP);
            index++;
        } while (value.compareTo(unit) >= 0 && index < units.length - 1);
        // toPlainString keeps exponent notation such as 5E+1 out of the result.
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString() + units[index];
    }
}
