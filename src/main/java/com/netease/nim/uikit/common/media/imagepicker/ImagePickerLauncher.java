/*
 * Opens the app's album screen from an ImagePickerOption. The option's multi mode decides how many
 * items may be picked, and its pick type decides the album's media type.
 */
package com.netease.nim.uikit.common.media.imagepicker;

import android.app.Activity;

import com.bx.uiframework.photo.AlbumActivity;
import com.netease.nim.uikit.common.media.imagepicker.option.ImagePickerOption;

import java.util.ArrayList;

/**
 * 打开应用的相册选图。结果回到 activity 的 onActivityResult(requestCode, ...)：
 * 多选时 "image_path_list" 是所选图片的路径，单张（如拍照）时 "image_path"
 */
public class ImagePickerLauncher {

    public static void selectImage(Activity activity, int requestCode, boolean showPreviewButton, ImagePickerOption option) {
        // Single mode forces a count of 1 whatever selectMax holds; with multiMode true and
        // selectMax 9, nine may be picked.
        int maxCount = option.isMultiMode() ? option.getSelectMax() : 1;
        AlbumActivity.startWithList(activity, maxCount, new ArrayList<>(), option.isShowCamera(), showPreviewButton,
                requestCode, option.getPickType().getMediaType());
    }
}
