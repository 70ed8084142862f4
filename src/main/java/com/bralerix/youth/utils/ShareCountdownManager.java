/*
 * Keeps one shared cooldown as an end time and works out the remaining whole seconds from the
 * clock on each tick. startCountdown resets that time and runs tick at once. tick then tells every
 * listener and posts itself again a second later, until it has reported 0. Listeners are tied to a
 * Lifecycle and are removed on ON_DESTROY.
 */
package com.bralerix.youth.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享到广场后的冷却倒计时（60 秒），全应用共用一个：冷却中每秒把剩余秒数和显示文字（如"59s"）
 * 告诉各个监听，结束时再通知一次 0 秒。监听随注册时给的 Lifecycle 销毁而移除。只在主线程使用。
 */
public class ShareCountdownManager {

    public interface CountdownListener {
        void onTick(Long seconds, String text);
    }

    private static final long COUNTDOWN_SECONDS = 60;
    private static ShareCountdownManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<CountdownListener> listeners = new ArrayList<>();
    /**
     * Zero before the first start, so the remaining time reads 0 and a newly added listener gets
     * no immediate tick.
     */
    private long endTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = getRemainingSeconds();
            notifyListeners(left);
            if (left > 0) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static ShareCountdownManager getInstance() {
        if (instance == null) {
            instance = new ShareCountdownManager();
        }
        return instance;
    }

    /**
     * 重新开始 60 秒冷却。
     */
    public void startCountdown() {
        endTime = System.currentTimeMillis() + COUNTDOWN_SECONDS * 1000;
        // Drops any pending tick first, so that a restart during a cooldown does not leave two
        // chains each notifying every second.
        handler.removeCallbacks(tick);
        tick.run();
    }

    /**
     * 加一个监听；冷却中会马上收到当前剩余秒数。lifecycle 销毁时自动移除。
     */
    public void addCountdownListener(CountdownListener listener, Lifecycle lifecycle) {
        // A lifecycle that is already destroyed never sends ON_DESTROY to a new observer, so a
        // listener added now would never be removed.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        listeners.add(listener);
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                listeners.remove(listener);
            }
        });
        long left = getRemainingSeconds();
        if (left > 0) {
            listener.onTick(left, left + "s");
        }
    }

    private long getRemainingSeconds() {
        long millis = endTime - System.currentTimeMillis();
        // Rounds up. With 59 001 ms left it gives (59001 + 999) / 1000 = 60, so a fresh start
        // shows 60s and 1 ms left still shows 1s.
        return millis <= 0 ? 0 : (millis + 999) / 1000;
    }

    private void notifyListeners(long left) {
        // Loops over a copy, so a listener that is removed while onTick runs does not disturb the
        // iteration.
        for (CountdownListener listener : new ArrayList<>(listeners)) {
            listener.onTick(left, left + "s");
        }
    }
}
