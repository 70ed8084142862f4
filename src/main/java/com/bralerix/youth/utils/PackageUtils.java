/*
 * Small standalone checks: whether a package is installed, whether a path is an existing file and
 * whether a string has text that is not blank, plus a conversion of a Bitmap to JPEG bytes.
 */
package com.bralerix.youth.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * 安装包、文件和字符串的小判断，以及分享用的图片转字节。
 */
public class PackageUtils {

    /**
     * 手机上是否装了包名为 packageName 的应用。
     */
    public static boolean isInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed, and
            // that is returned as false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * path 指向一个存在的文件。
     */
    public static boolean isFileExists(String path) {
        // isFile is false for folders as well as for missing paths.
        return !TextUtils.isEmpty(path) && new File(path).isFile();
    }

    /**
     * 不为 null 且去掉首尾空白后不为空。
     */
    public static boolean isValid(String text) {
        return text != null && !text.trim().isEmpty();
    }

    /**
     * 图片压成 JPEG 字节（微信缩略图要小于 32KB）；recycle 为 true 时之后回收 bitmap。
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression at quality 90 happens before any recycle, since a recycled bitmap can no
        // longer be compressed. The byte size is not checked here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, output);
        if (recycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
