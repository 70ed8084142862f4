/*
 * Finds the app's cache, image and audio folders, then measures, formats and deletes their
 * contents for cache clearing, handing the file work to StorageUtils. deleteFolderFiles then reads
 * the folder back to report whether anything is left.
 */
package com.bralerix.youth.utils;

import com.miaozhang.commonlib.utils.AppContextUtils;
import com.miaozhang.commonlib.utils.common.StorageUtils;

import java.io.File;

/**
 * 设置页"清除缓存"用到的缓存目录、大小和删除。
 */
public class FileUtil {

    /**
     * Glide 默认的磁盘缓存目录名（在应用内部缓存目录下）。
     */
    private static final String GLIDE_CACHE_DIR = "image_manager_disk_cache";

    /**
     * 应用的缓存目录（显示的缓存大小按它算）。
     */
    public static String getLunbaCacheFolder() {
        return StorageUtils.getCachePath();
    }

    /**
     * 图片缓存目录。
     */
    public static String glideCacheImagePath() {
        // Built from the app context's internal cache folder, not from StorageUtils.
        return new File(AppContextUtils.getContext().getCacheDir(), GLIDE_CACHE_DIR).getAbsolutePath();
    }

    /**
     * 语音缓存目录（下载播放过的语音），没有时创建。
     */
    public static String getAudioCacheFolder() {
        File dir = new File(StorageUtils.getCachePath(), "audio");
        if (!dir.exists()) {
            // Creating the folder on demand lets callers write downloaded voices there without
            // checking for it first.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 文件夹的总字节数。
     */
    public static long getCacheFilesSize(String path) {
        return StorageUtils.getFolderSize(path);
    }

    /**
     * 字节数换成带单位的文本，scale 为小数位数。
     */
    public static String formatFileSize(long size, int scale) {
        return StorageUtils.formatSize(size, scale);
    }

    /**
     * 删除文件夹里的内容，deleteThisPath 为 true 时连文件夹一起删；删完后里面（或它本身）不再有文件时为 true。
     */
    public static boolean deleteFolderFiles(String path, boolean deleteThisPath) {
        StorageUtils.deleteFolder(path, deleteThisPath);
        File folder = new File(path);
        // A missing folder counts as success, which covers the case where deleteThisPath is true.
        if (!folder.exists()) {
            return true;
        }
        String[] left = folder.list();
        // File.list returns null when the path is not a readable folder, and that also counts as
        // nothing left.
        return left == null || left.length == 0;
    }
}
