/*
 * Copies an image into the shared Pictures/youth directory and then asks the media scanner to
 * index the copy, so gallery apps show it; saveToGallery does the copy and calls scanFile.
 */
package com.bx.uiframework.imagepick.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 让图片出现在系统相册里。
 */
public class GalleryUtils {

    /**
     * 复制到公共图片目录（Pictures/youth）并通知媒体库，返回复制后的文件；失败时返回 null。
     */
    public static File saveToGallery(Context context, File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "youth");
        // A false mkdirs with no directory present means the directory could not be made, so
        // nothing is copied.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // The copy keeps the source's name, so a file of that name already in the directory is
        // overwritten.
        File target = new File(dir, file.getName());
        // try-with-resources closes both streams on success and on failure. On an IOException the
        // target may be left partly written.
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            return null;
        }
        scanFile(context, target);
        return target;
    }

    /**
     * 通知媒体库扫描这个文件。
     */
    public static void scanFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
        context.sendBroadcast(intent);
    }
}
