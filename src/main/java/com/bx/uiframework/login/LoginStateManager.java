/*
 * Keeps one app-wide list of login-state listeners and calls each of them, in registration order,
 * whenever setLogin reports a sign-in or sign-out.
 */
package com.bx.uiframework.login;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide notice of signing in and out: the session calls {@link #setLogin(boolean)} when the user
 * signs in or out, and the registered listeners are told.
 */
public class LoginStateManager {

    public interface OnLoginStateChangeListener {
        void onLoginStateChanged(boolean isLogin);
    }

    private static final LoginStateManager INSTANCE = new LoginStateManager();

    private final List<OnLoginStateChangeListener> listeners = new ArrayList<>();

    public static LoginStateManager getInstance() {
        return INSTANCE;
    }

    private LoginStateManager() {
    }

    /**
     * Adds the listener with true, removes it with false.
     */
    public void registerListener(OnLoginStateChangeListener listener, boolean register) {
        if (register) {
            // A listener already in the list is not added again, so registering it twice does not
            // make it called twice.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        } else {
            listeners.remove(listener);
        }
    }

    public void setLogin(boolean isLogin) {
        // Every call notifies, even when the state equals the one sent last time. Iterating a copy
        // lets a listener unregister itself inside its callback without a
        // ConcurrentModificationException.
        for (OnLoginStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onLoginStateChanged(isLogin);
        }
    }
}
