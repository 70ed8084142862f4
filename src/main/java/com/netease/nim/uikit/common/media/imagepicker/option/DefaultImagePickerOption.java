/*
 * A subclass that adds only a factory; every setting comes from the field defaults in
 * ImagePickerOption.
 */
package com.netease.nim.uikit.common.media.imagepicker.option;

/**
 * 默认的选图设置：可拍照，多选，最多 9 张图片
 */
public class DefaultImagePickerOption extends ImagePickerOption {

    /**
     * 每次给一份新的默认设置，调用方在上面改的不会带到下一次
     */
    public static DefaultImagePickerOption getInstance() {
        return new DefaultImagePickerOption();
    }
}
