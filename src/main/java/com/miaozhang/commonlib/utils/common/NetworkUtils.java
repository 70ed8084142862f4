/*
 * Reports whether the device currently has an active, connected network by asking
 * ConnectivityManager for its default network.
 */
package com.miaozhang.commonlib.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 描述：网络状态
 */
public class NetworkUtils {

    public static boolean isNetworkConnected(Context context) {
        // The system service is looked up through the application context, so passing an activity
        // does not tie the lookup to it.
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null; isConnected says a link is up, not that any server is
        // reachable.
        return info != null && info.isConnected();
    }
}
