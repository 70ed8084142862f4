/*
 * Process-wide holder for one Context: setContext stores it in a static field and getContext hands
 * it back, returning null until setContext has run.
 */
package com.miaozhang.commonlib.utils;

import android.content.Context;

/**
 * 描述：持有应用的 Context，Application 在 onCreate 中设置
 */
public class AppContextUtils {

    private static Context context;

    /**
     * The application context of the given context is kept, so an activity passed here is not held.
     */
    public static void setContext(Context ctx) {
        // A null ctx throws here; the fallback keeps ctx itself only when it reports no
        // application context.
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public static Context getContext() {
        return context;
    }
}
