/*
 * Shows short toasts with the application context from any thread. On the main thread the toast is
 * shown at once; on any other thread the same call is posted to a handler bound to the main
 * looper.
 */
package com.miaozhang.commonlib.utils.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

import com.miaozhang.commonlib.utils.AppContextUtils;

/**
 * 描述：通过应用 Context 弹出 Toast，可在任意线程调用
 */
public class ToastUtils {

    /**
     * Bound to the main looper when the class loads, so posted toasts run on the UI thread
     * whatever thread first uses the class.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void show(CharSequence msg) {
        // An empty message shows nothing.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN_HANDLER.post(() -> Toast.makeText(AppContextUtils.getContext(), msg, Toast.LENGTH_SHORT).show());
        }
    }

    public static void show(@StringRes int resId) {
        // The string is looked up on the caller's thread; a resource that resolves to empty text
        // shows nothing.
        show(AppContextUtils.getContext().getString(resId));
    }
}
