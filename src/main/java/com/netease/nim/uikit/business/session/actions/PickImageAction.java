/*
 * Opens the album picker with a request code from makeRequestCode. When the panel hands back the
 * matching result, the action collects the chosen paths and passes each existing file, one at a
 * time, to the subclass's onPicked.
 */
package com.netease.nim.uikit.business.session.actions;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.bx.uiframework.photo.AlbumActivity;
import com.bx.uiframework.photo.util.MediaHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图片的操作：打开相册（takePhoto 时第一格是拍照），选好的每张图交给 onPicked
 */
public abstract class PickImageAction extends BaseAction {

    /**
     * Local code 1. makeRequestCode combines it with the action's position, and the result comes
     * back here already reduced to this low part.
     */
    private static final int PICK_IMAGE_REQUEST = 1;
    /**
     * Upper limit for multi-select; single-select passes 1 instead.
     */
    private static final int MAX_SELECT = 9;

    private final boolean multiSelect;
    private final boolean takePhoto;

    protected PickImageAction(int iconResId, int titleId, boolean multiSelect, boolean takePhoto) {
        super(iconResId, titleId);
        this.multiSelect = multiSelect;
        this.takePhoto = takePhoto;
    }

    protected abstract void onPicked(File file);

    @Override
    public void onClick() {
        AlbumActivity.startWithList(getActivity(), multiSelect ? MAX_SELECT : 1, new ArrayList<>(), takePhoto,
                false, makeRequestCode(PICK_IMAGE_REQUEST), MediaHelper.MediaType.PIC);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks, other request codes and results without data are ignored.
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        List<String> paths = new ArrayList<>();
        // The picker may report paths in a list extra, in a single-path extra, or in both. The
        // single path is added only when the list lacks it, so a photo reported both ways is sent
        // once.
        ArrayList<String> list = data.getStringArrayListExtra("image_path_list");
        if (list != null) {
            paths.addAll(list);
        }
        String single = data.getStringExtra("image_path");
        if (!TextUtils.isEmpty(single) && !paths.contains(single)) {
            paths.add(single);
        }
        // Files reach onPicked in list order, with the separate single path last.
        for (String path : paths) {
            File file = new File(path);
            // isFile skips paths that no longer exist or that name a directory, so a stale entry
            // sends nothing instead of failing.
            if (file.isFile()) {
                onPicked(file);
            }
        }
    }
}
