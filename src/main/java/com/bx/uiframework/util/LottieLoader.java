/*
 * Loads an animation from a file path and falls back to a named asset, both when the file is
 * missing and when it fails to parse.
 */
package com.bx.uiframework.util;

import com.airbnb.lottie.LottieAnimationView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

/**
 * 给 Lottie 动画换成本地下载好的 json 文件；文件不存在或解析失败时用 assets 里的默认动画。
 */
public class LottieLoader {

    public static void load(LottieAnimationView view, String filePath, String defaultAssetName) {
        // Set before loading, so a failure to parse the file also falls back to the asset.
        view.setFailureListener(error -> view.setAnimation(defaultAssetName));
        try {
            // The path is also passed to Lottie as the cache key for this animation.
            view.setAnimation(new FileInputStream(filePath), filePath);
        } catch (FileNotFoundException e) {
            view.setAnimation(defaultAssetName);
        }
    }
}
