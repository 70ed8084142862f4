/*
 * Thin static pass-through to AnalyticsSdk for events, timed events, page views, usage sessions
 * and sign-in, so callers depend on this class rather than on the SDK. Each method forwards its
 * arguments unchanged and keeps no state of its own. Pairing start with end and resume with pause,
 * using the same id, page name or context, is left to the callers.
 */
package com.bx.infrastructure.analytics.page;

import android.content.Context;

import standin.analytics.AnalyticsSdk;

/**
 * 描述：统计埋点，事件、页面、会话与登录交给统计 SDK
 */
public class AnalyticsAgent {

    public static void onEvent(String eventId) {
        AnalyticsSdk.onEvent(eventId);
    }

    /**
     * Starts a timed event; onEventEnd with the same id records how long it lasted.
     */
    public static void onEventStart(String eventId) {
        AnalyticsSdk.onEventBegin(eventId);
    }

    public static void onEventEnd(String eventId) {
        AnalyticsSdk.onEventEnd(eventId);
    }

    public static void onPageStart(String pageName) {
        AnalyticsSdk.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        AnalyticsSdk.onPageEnd(pageName);
    }

    /**
     * Called from every screen's onResume and onPause, for the usage sessions.
     */
    public static void onResume(Context context) {
        AnalyticsSdk.onResume(context);
    }

    public static void onPause(Context context) {
        AnalyticsSdk.onPause(context);
    }

    /**
     * provider is the way the user signed in, such as "phone".
     */
    public static void onLogin(String provider, String userId) {
        AnalyticsSdk.onProfileSignIn(provider, userId);
    }

}
