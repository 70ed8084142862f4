/*
 * Stands in for the NetEase NIM SDK (com.netease.nimlib.sdk; only 3.2.0 is served, without classes
 * the app uses). A small working replacement, one process, state in memory: messages are kept,
 * given their status and handed to the registered observers on the main thread; recent contacts
 * and history are computed from the kept messages; team and friend calls keep their state here.
 * There is no server and no other client: a message sent to a session is "delivered" to this
 * client's own store.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.sdk.auth.AuthService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> services = new HashMap<>();
    private static Handler mainHandler;

    /**
     * The status-bar settings are kept as given. They would govern notices for messages from other
     * clients, and there are none here, so no notice is ever raised.
     */
    private static boolean notificationEnabled = true;
    private static StatusBarNotificationConfig notificationConfig;

    /**
     * One instance per service class, made on first use (AuthService, MsgService,
     * MsgServiceObserve, TeamService, FriendService).
     */
    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            try {
                // Services are made by reflection here, so an interface, or a class without an
                // accessible no-argument constructor, gives IllegalArgumentException; in the SDK
                // the services are interfaces that the SDK implements itself.
                service = clazz.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("no NIM service " + clazz.getName(), e);
            }
            services.put(clazz, service);
        }
        return (T) service;
    }

    public static StatusCode getStatus() {
        return getService(AuthService.class).getStatus();
    }

    /** Whether new messages may raise a status-bar notification. */
    public static void toggleNotification(boolean on) {
        notificationEnabled = on;
    }

    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        notificationConfig = config;
    }

    /** Observers and request callbacks run on the main thread, as with the real SDK. */
    public static synchronized void runOnMain(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }
}
