/*
 * Main-thread Handler that keeps posting one tick message to itself. The running flag together
 * with removeMessages keeps at most one chain of ticks alive.
 */
package com.bralerix.youth.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 播放时在主线程定时回调，用来刷新剩余时长等文字：start 后立刻回调一次，之后每 200 毫秒一次，
 * 直到 stop。回调参数是从 start 起经过的毫秒数。
 */
public class PlaybackTicker extends Handler {

    public interface OnTickListener {
        void onTick(long elapsedMillis);
    }

    private static final int MSG_TICK = 0;
    private static final long INTERVAL = 200;

    private OnTickListener listener;
    private long startTime;
    private boolean running;

    public PlaybackTicker() {
        super(Looper.getMainLooper());
    }

    public void setOnTickListener(OnTickListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clearing any pending tick means that calling start twice still leaves one chain, and
        // elapsed time restarts from 0.
        removeMessages(MSG_TICK);
        startTime = SystemClock.elapsedRealtime();
        running = true;
        sendEmptyMessage(MSG_TICK);
    }

    public void stop() {
        running = false;
        removeMessages(MSG_TICK);
    }

    @Override
    public void handleMessage(Message msg) {
        // A tick that was already queued when stop ran is dropped here.
        if (msg.what != MSG_TICK || !running) {
            return;
        }
        if (listener != null) {
            // elapsedRealtime is unaffected by wall-clock changes. Ticks arrive roughly every 200
            // ms after the previous one, for example at 0, about 200 and about 400.
            listener.onTick(SystemClock.elapsedRealtime() - startTime);
        }
        // 回调里可能已经 stop
        if (running) {
            sendEmptyMessageDelayed(MSG_TICK, INTERVAL);
        }
    }
}
