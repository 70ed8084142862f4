/*
 * Stand-in for TUIKit's SoftKeyBoardUtil (com.tencent.qcloud.tuicore, not served here): hides the
 * soft keyboard of a window.
 */
package com.tencent.qcloud.tuicore.util;

import android.app.Application;
import android.content.Context;
import android.os.IBinder;
import android.view.inputmethod.InputMethodManager;

public class SoftKeyBoardUtil {

    private static Context context;

    private SoftKeyBoardUtil() {
    }

    public static void hideKeyBoard(IBinder token) {
        InputMethodManager imm = (InputMethodManager) appContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(token, 0);
        }
    }

    private static Context appContext() {
        if (context == null) {
            try {
                context = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return context;
    }
}
