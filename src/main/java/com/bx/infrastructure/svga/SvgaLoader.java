/*
 * Creates a new SVGAParser on the application context for every call and passes the asset path or
 * URL straight to it, together with the caller's completion. No parser or result is kept between
 * calls.
 */
package com.bx.infrastructure.svga;

import com.miaozhang.commonlib.utils.AppContextUtils;
import com.opensource.svgaplayer.SVGAParser;

import java.net.URL;

/**
 * 描述：SVGA 动画加载：assets 里的文件（聊天里的猜拳、掷骰子）和网络地址（房间礼物特效），结果在主线程交给回调
 */
public class SvgaLoader {

    /**
     * assetName is a path under assets, e.g. "guess/dice_animation_one.svga".
     */
    public static void load(String assetName, SVGAParser.ParseCompletion completion) {
        new SVGAParser(AppContextUtils.getContext()).decodeFromAssets(assetName, completion);
    }

    public static void load(URL url, SVGAParser.ParseCompletion completion) {
        new SVGAParser(AppContextUtils.getContext()).decodeFromURL(url, completion);
    }
}
