/*
 * Hands one chosen image's local path to the caller, and SimpleCallback provides an empty default
 * for it.
 */
package com.bralerix.youth.callback;

/**
 * 选图结果（本地文件路径，不上传）。
 */
public interface ImageSelectCallback {

    void onImageSelected(String path);

    /**
     * 只需覆盖关心的回调时继承这个类。
     */
    class SimpleCallback implements ImageSelectCallback {

        @Override
        public void onImageSelected(String path) {
        }
    }
}
