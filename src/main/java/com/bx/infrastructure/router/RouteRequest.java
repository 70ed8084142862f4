/*
 * Holds a prepared Intent and the Context to launch it from until start is called. Router builds
 * the request, and the caller decides when to open the screen.
 */
package com.bx.infrastructure.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 描述：一次路由请求：要打开的 Activity 及其参数，start 时打开
 */
public class RouteRequest {

    private final Context context;

    private final Intent intent;

    /**
     * Package-private, so only Router in this package creates requests.
     */
    RouteRequest(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public void start() {
        // A context that is not an activity has no task to start into.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

}
