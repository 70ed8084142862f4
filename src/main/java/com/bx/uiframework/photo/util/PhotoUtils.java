/*
 * Starts the camera and album screens with fixed request codes and builds the label for the
 * original-image option. The takePhoto methods create a timestamped JPEG path in the cache
 * directory, hand it to the camera app as a FileProvider Uri and return it, so the caller keeps
 * the path and reads the file when the REQUEST_CAMERA result arrives. The openAlbum and pickPhoto
 * overloads only forward their arguments to AlbumActivity starters with REQUEST_ALBUM.
 */
package com.bx.uiframework.photo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.photo.AlbumActivity;
import com.bx.uiframework.photo.media.MediaItem;
import com.miaozhang.commonlib.utils.common.StorageUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 拍照和打开相册。拍照结果以请求码 3001 返回，照片存在 takePhoto 返回的路径；
 * 相册结果以请求码 3000 返回（单张为 "image_path"，多张为 "image_path_list"）。
 */
public class PhotoUtils {

    public static final int REQUEST_ALBUM = 3000;
    public static final int REQUEST_CAMERA = 3001;

    /**
     * 由页面打开相机拍照，返回照片将保存的路径。
     */
    public static String takePhoto(Activity activity) {
        // The path is fixed before the camera starts; the camera app writes to it only if it is
        // launched and the user takes a photo.
        File file = createCameraFile();
        Intent intent = buildCameraIntent(activity, file);
        if (intent != null) {
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }
        // Returned even when no camera app was found, in which case nothing is written there.
        return file.getAbsolutePath();
    }

    /**
     * 由 fragment 打开相机拍照，结果回到这个 fragment，返回照片将保存的路径。
     */
    public static String takePhoto(Fragment fragment) {
        File file = createCameraFile();
        // requireContext throws if the fragment is not attached.
        Intent intent = buildCameraIntent(fragment.requireContext(), file);
        if (intent != null) {
            // Starting from the fragment delivers the result to the fragment's onActivityResult
            // instead of only the activity's.
            fragment.startActivityForResult(intent, REQUEST_CAMERA);
        }
        return file.getAbsolutePath();
    }

    /**
     * 打开相册多选，最多 maxCount 张，selected 为已选图片的路径（相册里显示为已勾选）。
     */
    public static void openAlbum(BaseFragment fragment, int maxCount, ArrayList<String> selected) {
        AlbumActivity.startFromBase(fragment, maxCount, selected, REQUEST_ALBUM);
    }

    /**
     * 由页面打开相册多选图片或视频：showCamera 时第一格为拍照，showPreviewButton 时显示“预览”。
     */
    public static void openAlbum(Activity activity, int maxCount, ArrayList<String> selected, boolean showCamera,
                                 boolean showPreviewButton, MediaHelper.MediaType mediaType) {
        AlbumActivity.startWithList(activity, maxCount, selected, showCamera, showPreviewButton, REQUEST_ALBUM, mediaType);
    }

    /**
     * 打开相册选一张图片，点中即返回。
     */
    public static void pickPhoto(Fragment fragment, boolean showCamera) {
        AlbumActivity.startFromFragment(fragment, showCamera, REQUEST_ALBUM);
    }

    /**
     * “原图”勾选框的文字：勾选且有已选文件时带上总大小，例如“原图（共2.35M）”。
     */
    public static String buildOriginalText(Context context, List<MediaItem> selected, boolean checked) {
        // Unchecked, null or empty selections give the bare label without touching any files.
        if (!checked || selected == null || selected.isEmpty()) {
            return "原图";
        }
        long total = 0;
        for (MediaItem item : selected) {
            if (item != null && item.filePath != null) {
                // Null items and paths are skipped; File.length returns 0 for a missing file, so
                // it adds nothing to the total.
                total += new File(item.filePath).length();
            }
        }
        return "原图（共" + StorageUtils.formatSize(total, 2) + "）";
    }

    private static File createCameraFile() {
        // The millisecond timestamp keeps the file names of successive photos apart.
        return new File(StorageUtils.getCachePath(), "IMG_" + System.currentTimeMillis() + ".jpg");
    }

    /**
     * 没有能拍照的应用时提示并返回 null。
     */
    private static Intent buildCameraIntent(Context context, File output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checking resolveActivity first avoids an ActivityNotFoundException from
        // startActivityForResult.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            ToastUtils.show("没有可用的相机");
            return null;
        }
        // The authority must match a FileProvider declared in the manifest whose paths cover the
        // cache directory, otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The flags let the camera app write the photo through the content Uri without needing
        // storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
