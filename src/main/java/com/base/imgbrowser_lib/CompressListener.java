/*
 * Callback pair through which ImageCompressor reports one compression's outcome on the main
 * thread.
 */
package com.base.imgbrowser_lib;

import java.io.File;

/**
 * 图片压缩的结果，在主线程回调。
 */
public interface CompressListener {

    /**
     * 压缩后的文件（不需要压缩时为原文件）。
     */
    void onSuccess(File file);

    void onError(Throwable throwable);
}
