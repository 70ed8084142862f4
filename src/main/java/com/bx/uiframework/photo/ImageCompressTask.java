/*
 * Compresses a list of image paths one by one on the AsyncTask background thread and hands the
 * resulting paths to the callback on the main thread. The output has one entry per input, in the
 * same order, so callers can match results to inputs by index.
 */
package com.bx.uiframework.photo;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.base.imgbrowser_lib.compress.ImageCompressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 在后台依次压缩图片，完成后在主线程回调压缩后的路径，顺序与传入的一致；
 * GIF 和压缩失败的图片保留原路径。
 */
public class ImageCompressTask extends AsyncTask<Void, Void, ArrayList<String>> {

    public interface ImageCompressCallback {
        void onCompressed(ArrayList<String> paths);
    }

    private final Context context;
    private final List<String> paths;
    private final ImageCompressCallback callback;

    public ImageCompressTask(Context context, List<String> paths, ImageCompressCallback callback) {
        // Holding the application context keeps the task from retaining a screen while it runs.
        this.context = context.getApplicationContext();
        // The list is copied, so later changes to the caller's list do not reach the running task;
        // null becomes an empty list and yields an empty result.
        this.paths = paths == null ? new ArrayList<>() : new ArrayList<>(paths);
        this.callback = callback;
    }

    @Override
    protected ArrayList<String> doInBackground(Void... voids) {
        ArrayList<String> result = new ArrayList<>();
        for (String path : paths) {
            result.add(compress(path));
        }
        return result;
    }

    private String compress(String path) {
        // Null and empty paths are passed through as well, keeping one output per input; the
        // extension test is case-insensitive, so .GIF also matches.
        if (TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif")) {
            return path;
        }
        try {
            return ImageCompressor.compress(context, new File(path)).getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    @Override
    protected void onPostExecute(ArrayList<String> result) {
        if (callback != null) {
            callback.onCompressed(result);
        }
    }
}
