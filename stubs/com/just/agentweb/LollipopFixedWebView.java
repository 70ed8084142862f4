/*
 * Part of the AgentWeb stand-in (see AgentWeb): a WebView that can be made on Android 5.0/5.1,
 * where a WebView in an activity's context can crash when its resources are looked up; there it
 * is made in a fresh configuration context.
 */
package com.just.agentweb;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    private static Context getFixedContext(Context context) {
        if (Build.VERSION.SDK_INT >= 21 && Build.VERSION.SDK_INT < 23) {
            return context.createConfigurationContext(new Configuration());
        }
        return context;
    }
}
