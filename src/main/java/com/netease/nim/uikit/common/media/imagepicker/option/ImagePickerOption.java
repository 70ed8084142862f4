/*
 * Holds picker settings in mutable fields that start with defaults, and each setter returns this
 * so calls can be chained. ImagePickerLauncher reads the camera flag, multi mode, the maximum
 * count and the pick type.
 */
package com.netease.nim.uikit.common.media.imagepicker.option;

import com.bx.uiframework.photo.util.MediaHelper;

/**
 * 选图的设置，set 方法可连写
 */
public class ImagePickerOption {

    /**
     * 选什么
     */
    public enum PickType {
        /**
         * This is the only pick type, and it maps to the album's picture media type.
         */
        Image(MediaHelper.MediaType.PIC);

        private final MediaHelper.MediaType mediaType;

        PickType(MediaHelper.MediaType mediaType) {
            this.mediaType = mediaType;
        }

        /**
         * 相册里对应的媒体类型
         */
        public MediaHelper.MediaType getMediaType() {
            return mediaType;
        }
    }

    /**
     * These defaults hold until a setter changes them: camera shown, picture type, multi mode, and
     * at most nine items.
     */
    private boolean showCamera = true;
    private String btnOkStr;
    private int requestCode;
    private PickType pickType = PickType.Image;
    private boolean multiMode = true;
    private int selectMax = 9;

    public ImagePickerOption setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    /**
     * 确定按钮的文字（相册界面用它自己的“发送”按钮，这里只记下）
     */
    public ImagePickerOption setBtnOkStr(String btnOkStr) {
        this.btnOkStr = btnOkStr;
        return this;
    }

    public ImagePickerOption setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ImagePickerOption setPickType(PickType pickType) {
        this.pickType = pickType;
        return this;
    }

    /**
     * When this is false, the launcher allows exactly one item and ignores selectMax.
     */
    public ImagePickerOption setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        return this;
    }

    /**
     * This is read only in multi mode, as the maximum count passed to the album.
     */
    public ImagePickerOption setSelectMax(int selectMax) {
        this.selectMax = selectMax;
        return this;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public PickType getPickType() {
        return pickType;
    }

    public boolean isMultiMode() {
        return multiMode;
    }

    public int getSelectMax() {
        return selectMax;
    }
}
