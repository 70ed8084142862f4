/*
 * Stand-in for the Getui one-key login SDK (GYSDK, com.g.gysdk, not served here). One-key login
 * asks the phone's carrier for the number behind the SIM, which can't be had here: init,
 * ePreLogin and login answer the GyCallBack with onFailed and a GYResponse saying so, there is
 * never a valid pre-login result, and the app falls back to phone number + SMS code. No auth page
 * is ever shown.
 */
package com.g.gysdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.g.gysdk.cta.AuthPageListener;
import com.g.gysdk.cta.ELoginThemeConfig;

/**
 * init, ePreLogin and login always answer onFailed here, unlike the SDK, which can succeed through
 * the carrier and show its auth page.
 */
public class GYManager {

    private static final String TAG = "GYManager";

    /**
     * The code of every refusal.
     */
    public static final int CODE_UNAVAILABLE = -1;

    private static final GYManager INSTANCE = new GYManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean debug;
    private String channel;
    /**
     * The answer to the last login, until it is delivered or cancelled.
     */
    private Runnable pendingLogin;

    private GYManager() {
    }

    public static GYManager getInstance() {
        return INSTANCE;
    }

    /**
     * When on, each refusal is also logged.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void init(Context context, GyCallBack callBack) {
        refuse(callBack, "一键登录SDK在此环境不可用");
    }

    public void ePreLogin(int timeout, GyCallBack callBack) {
        refuse(callBack, "无法预取号：此环境没有运营商网络，请使用验证码登录");
    }

    /**
     * Always false: no pre-login succeeds here.
     */
    public boolean isPreLoginResultValid() {
        return false;
    }

    public void login(int timeout, ELoginThemeConfig config, GyCallBack callBack) {
        pendingLogin = refuse(callBack, "一键登录在此环境不可用，请使用验证码登录");
    }

    /**
     * The auth page is never shown here, so the listener is never called.
     */
    public void setAuthPageListener(AuthPageListener listener) {
    }

    /**
     * Closes the auth page; none is ever open here.
     */
    public void finishAuthActivity() {
    }

    /**
     * Cancels the last login: its answer, if not yet delivered, is dropped.
     */
    public void cancelELogin() {
        if (pendingLogin != null) {
            handler.removeCallbacks(pendingLogin);
            pendingLogin = null;
        }
    }

    /**
     * Answers onFailed on the main thread after the call returns, as the SDK does.
     */
    private Runnable refuse(GyCallBack callBack, String reason) {
        GYResponse response = GYResponse.failure(CODE_UNAVAILABLE, reason);
        if (debug) {
            Log.d(TAG, response.toString());
        }
        Runnable answer = () -> {
            if (callBack != null) {
                callBack.onFailed(response);
            }
        };
        handler.post(answer);
        return answer;
    }
}
