/*
 * Declares navigation routes: each method names its target Activity by fully qualified class name,
 * and each parameter becomes an intent extra under its @Extra key. Router.create supplies the
 * implementation, which returns a RouteRequest that the caller must start.
 */
package com.netease.nim.uikit.router;

import com.bx.infrastructure.router.RouteRequest;
import com.bx.infrastructure.router.annotation.Extra;
import com.bx.infrastructure.router.annotation.TargetActivity;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface AppRouterService {

    @TargetActivity(className = "com.bralerix.youth.ui.activity.friend.SelectFriendActivity")
    RouteRequest startSelectFriendActivity(@Extra(key = "message") IMMessage message);

    @TargetActivity(className = "com.bralerix.youth.ui.activity.square.DynamicDetailActivity")
    RouteRequest startDynamicDetailActivity(@Extra(key = "dynamicId") long dynamicId);

    @TargetActivity(className = "com.bralerix.youth.ui.activity.square.LinkBrowserActivity")
    RouteRequest startLinkBrowserActivity(@Extra(key = "url") String url);

    /**
     * path carries the shared item's id, as RouterManager passes it, and shareThird sets whether
     * sharing to third parties is offered.
     */
    @TargetActivity(className = "com.bralerix.youth.ui.activity.global.GlobalShareToFriendOrTeamActivity")
    RouteRequest startNewShareGlobalActivity(@Extra(key = "path") String path, @Extra(key = "shareThird") boolean shareThird);
}
