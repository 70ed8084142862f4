/*
 * Process-wide singleton that holds the album position last selected, so all picker screens read
 * and write one shared value.
 */
package com.bx.uiframework.imagepick.data;

/**
 * 选图过程中的共享数据：当前选中的相册（文件夹）位置。
 */
public class ImagePickData {

    private static final ImagePickData INSTANCE = new ImagePickData();

    /**
     * Stays 0, the first album, until some screen sets it.
     */
    private int currentFolderPosition;

    public static ImagePickData getInstance() {
        return INSTANCE;
    }

    public void setCurrentFolderPosition(int position) {
        this.currentFolderPosition = position;
    }

    public int getCurrentFolderPosition() {
        return currentFolderPosition;
    }
}
