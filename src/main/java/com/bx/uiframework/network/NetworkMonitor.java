/*
 * Tracks whether the device's active network is connected and pushes changes to listeners on the
 * main thread. init stores the ConnectivityManager, reads the starting state and registers a
 * callback for networks with internet capability; each availability or loss event is posted to the
 * main looper, where update re-reads the active network and notifies only on a real change. An
 * optional target activity class, checked against ScreenManager's top activity, limits when
 * notices are delivered.
 */
package com.bx.uiframework.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.uiframework.manager.ScreenManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the connectivity of the device and tells the registered listeners, on the main thread,
 * when the app goes online or offline. The Application starts it once with {@link #init(Context)}.
 */
public class NetworkMonitor {

    public interface NetworkStatusListener {
        void onStatusChange(boolean isConnected);
    }

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    private final List<NetworkStatusListener> listeners = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ConnectivityManager connectivityManager;
    /**
     * Last state read; update compares against it so repeated events do not send repeated notices.
     */
    private boolean connected;
    @Nullable
    private Class<? extends Activity> targetActivity;

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    private NetworkMonitor() {
    }

    public void init(Context context) {
        // A set manager means init already ran, so a second call neither replaces it nor registers
        // a second network callback.
        if (connectivityManager != null) {
            return;
        }
        connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        connected = readConnected();
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();
        connectivityManager.registerNetworkCallback(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                // Network callbacks arrive off the main thread; posting keeps connected, the
                // listener list and the listener calls on the main thread.
                mainHandler.post(() -> update());
            }

            @Override
            public void onLost(@NonNull Network network) {
                mainHandler.post(() -> update());
            }
        });
    }

    public boolean isConnected() {
        // Before init there is no manager to query, so the stored value, false by default, is
        // returned.
        return connectivityManager == null ? connected : readConnected();
    }

    /**
     * Adds the listener with true, removes it with false.
     */
    public void registerListener(NetworkStatusListener listener, boolean register) {
        if (register) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    /**
     * With a class set, changes reach the listeners only while an activity of that class is on top;
     * null lets every change through.
     */
    public void setTargetActivity(@Nullable Class<? extends Activity> activityClass) {
        this.targetActivity = activityClass;
    }

    private boolean readConnected() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private void update() {
        boolean now = readConnected();
        // Several callbacks can arrive for one switch, for example losing one network while
        // another stays active; comparing with the stored state sends at most one notice per
        // actual change.
        if (now == connected) {
            return;
        }
        // The state is stored before the target check, so a change dropped because another screen
        // is on top is not sent again later.
        connected = now;
        if (targetActivity != null) {
            Activity top = ScreenManager.getInstance().getTopActivity();
            // Matching uses the exact class of the newest activity from ScreenManager; with no
            // activity open, nothing is sent.
            if (top == null || top.getClass() != targetActivity) {
                return;
            }
        }
        // Iterating a copy lets a listener unregister during its callback.
        for (NetworkStatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChange(now);
        }
    }
}
