/*
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth, not served here). QQ sign-in and
 * sharing go through the QQ app and Tencent's servers, which can't be had here: login, shareToQQ,
 * shareToQzone and publishToQzone start nothing and answer through the listener with onError,
 * saying so. The token and openid set after a sign-in are kept.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {

    /**
     * The error code of every refusal.
     */
    public static final int ERROR_UNAVAILABLE = -1;

    private final String appId;
    private String openId;
    private String accessToken;
    private String expiresIn;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /**
     * Answers the listener with onError: QQ sign-in can't be had here. Returns -1, the SDK's code
     * for a sign-in that was not started.
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        // The real SDK starts sign-in through the QQ app or a web page; this stub starts nothing
        // and ignores scope.
        refuse(listener, "QQ登录在此环境不可用");
        return ERROR_UNAVAILABLE;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // The real SDK opens QQ's share screen; here params and activity are ignored.
        refuse(listener, "分享到QQ在此环境不可用");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener, "分享到QQ空间在此环境不可用");
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        refuse(listener, "发表到QQ空间在此环境不可用");
    }

    /**
     * Hands a QQ screen's result to the listener. No QQ screen is ever started here, so no
     * result is QQ's: returns false and calls nothing.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // The real SDK passes a QQ request's result to the listener; this stub ignores every
        // argument.
        return false;
    }

    /**
     * Answers on the main thread after the call returns, as the SDK does.
     */
    private static void refuse(IUiListener listener, String message) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(new UiError(ERROR_UNAVAILABLE, message, "此环境没有QQ应用和QQ服务器")));
    }
}
