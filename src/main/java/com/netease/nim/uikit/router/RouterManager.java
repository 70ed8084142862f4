/*
 * Static shortcuts that each build a new Router, create an AppRouterService bound to the given
 * context, call one route method and start the resulting request straight away. Each call builds
 * its own Router, so no state is kept between calls.
 */
package com.netease.nim.uikit.router;

import android.content.Context;

import com.bx.infrastructure.router.Router;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class RouterManager {

    public static void startFriendSelect(Context context, IMMessage message) {
        new Router.Builder().build().create(AppRouterService.class, context).startSelectFriendActivity(message).start();
    }

    public static void startDynamicDetail(Context context, long dynamicId) {
        new Router.Builder().build().create(AppRouterService.class, context).startDynamicDetailActivity(dynamicId).start();
    }

    public static void startLinkBrowserSelect(Context context, String url) {
        new Router.Builder().build().create(AppRouterService.class, context).startLinkBrowserActivity(url).start();
    }

    /**
     * globalId is sent as the "path" extra and use as the "shareThird" extra.
     */
    public static void startNewShareGlobalActivity(Context context, String globalId, boolean use) {
        new Router.Builder().build().create(AppRouterService.class, context).startNewShareGlobalActivity(globalId, use).start();
    }
}
