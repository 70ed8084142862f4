/*
 * Tracks the app's activities and its foreground or background state by listening to the activity
 * lifecycle. Created activities are appended to a list and removed when destroyed, so the list
 * stays in creation order and its last entry counts as the top; the lookup and finish helpers all
 * read this list. A counter of started activities becomes foreground and background notices for
 * the registered listeners when it goes from 0 to 1 and from 1 to 0. Only events after init are
 * seen, so activities created before it are never in the list.
 */
package com.bx.uiframework.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities (oldest first) and whether the app is in the background. It
 * learns both from the activity lifecycle callbacks, so the Application registers it once with
 * {@link #init(Application)}.
 */
public class ScreenManager implements Application.ActivityLifecycleCallbacks {

    /**
     * Told when the app goes to the background (true) or comes back to the foreground (false).
     */
    public interface NetworkStatusListener {
        void onStatusChange(boolean inBackground);
    }

    private static final ScreenManager INSTANCE = new ScreenManager();

    private final List<Activity> activities = new ArrayList<>();
    private final List<NetworkStatusListener> listeners = new ArrayList<>();
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means the app is in
     * the background.
     */
    private int startedCount;

    public static ScreenManager getInstance() {
        return INSTANCE;
    }

    private ScreenManager() {
    }

    public void init(Application application) {
        // Unregistering first makes repeated init calls harmless: the callbacks stay registered
        // once, not once per call.
        application.unregisterActivityLifecycleCallbacks(this);
        application.registerActivityLifecycleCallbacks(this);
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

    @Nullable
    public Activity getTopActivity() {
        // The top is the most recently created activity still alive, not necessarily the one
        // resumed last.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public boolean isActivityExist(Class<? extends Activity> cls) {
        for (Activity activity : activities) {
            // Only an exact class match counts, so a subclass does not; an activity that is
            // already finishing is treated as gone.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes every open activity except those of the given class; with null, all of them.
     */
    public void finishOthers(@Nullable Class<? extends Activity> keep) {
        // finish() only requests the close and the entry leaves the list later in
        // onActivityDestroyed; looping over a copy keeps the loop independent of that change.
        for (Activity activity : new ArrayList<>(activities)) {
            if (keep == null || activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes the activities opened after the last one of the given class, so that one is on top
     * again. Nothing happens when no activity of that class is open.
     */
    public void backToActivity(Class<? extends Activity> cls) {
        // Searching from the end picks the newest instance of the class, so with A, B, A, C open
        // and cls = A only C is finished.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass() == cls) {
                // subList is a view of the live list, so it is copied before any finish() can
                // change that list.
                for (Activity above : new ArrayList<>(activities.subList(i + 1, activities.size()))) {
                    above.finish();
                }
                return;
            }
        }
    }

    private void notifyListeners(boolean inBackground) {
        for (NetworkStatusListener listener : new ArrayList<>(listeners)) {
            listener.onStatusChange(inBackground);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        startedCount++;
        // Only the first start after being fully stopped reports the foreground; moving between
        // activities starts the next one before the previous one stops, so the count does not drop
        // to 0 in between.
        if (startedCount == 1) {
            notifyListeners(false);
        }
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        // The guard ignores a stop with no counted start, such as for an activity started before
        // init, so the counter never goes negative.
        if (startedCount > 0) {
            startedCount--;
            if (startedCount == 0) {
                notifyListeners(true);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // Removing here rather than at finish() keeps finishing activities in the list until
        // destroyed; isActivityExist filters them out on its own.
        activities.remove(activity);
    }
}
