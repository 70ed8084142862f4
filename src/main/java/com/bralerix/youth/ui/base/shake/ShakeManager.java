/*
 * A singleton that turns raw accelerometer readings into throttled shake callbacks: pages register
 * themselves as sensor listeners, forward events to handleSensorEvent, and receive onShake through
 * the one listener bound last.
 */
package com.bralerix.youth.ui.base.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 描述：摇一摇。页面把自己注册为加速度传感器的监听（register / unregister），把收到的传感器事件交给
 * handleSensorEvent；判定为一次摇动时回调用 bindLifecycle 绑定的 OnShakeListener（随页面销毁解除）。
 * 两次摇动至少间隔一秒。
 */
public class ShakeManager {

    /**
     * 任一方向的加速度超过它（m/s²，静止时约为重力 9.8）算作摇动
     */
    private static final float SHAKE_THRESHOLD = 17f;
    private static final long SHAKE_INTERVAL_MILLIS = 1000;

    /**
     * Shared by all pages, so the bound listener and the last shake time are global.
     */
    private static ShakeManager instance;

    private SensorManager sensorManager;
    private OnShakeListener shakeListener;
    private long lastShakeTime;

    public static ShakeManager getInstance() {
        if (instance == null) {
            instance = new ShakeManager();
        }
        return instance;
    }

    /**
     * 摇动时回调 listener，直到 lifecycle 销毁或另一个页面绑定
     */
    public void bindLifecycle(Lifecycle lifecycle, OnShakeListener listener) {
        shakeListener = listener;
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    // Only the listener this observer bound is cleared, so when an older page is
                    // destroyed after a newer one has bound, the newer page keeps receiving
                    // shakes.
                    if (shakeListener == listener) {
                        shakeListener = null;
                    }
                }
            }
        });
    }

    public void register(Context context, SensorEventListener sensorListener) {
        if (sensorManager == null) {
            // The cached manager comes from the application context, so it does not keep the
            // page's context.
            sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        }
        if (sensorManager == null) {
            return;
        }
        Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            // Devices without an accelerometer get no registration and so never report a shake.
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister(SensorEventListener sensorListener) {
        if (sensorManager != null) {
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public void handleSensorEvent(SensorEvent event) {
        if (event.sensor == null || event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || event.values.length < 3) {
            return;
        }
        float x = Math.abs(event.values[0]);
        float y = Math.abs(event.values[1]);
        float z = Math.abs(event.values[2]);
        // Each axis is checked on its own, so a resting phone reading about 9.8 on one axis stays
        // below 17, while a reading like (3, 18, 9) counts because y reaches the threshold.
        if (x < SHAKE_THRESHOLD && y < SHAKE_THRESHOLD && z < SHAKE_THRESHOLD) {
            return;
        }
        long now = System.currentTimeMillis();
        // Events within one second of the last accepted shake are dropped without moving
        // lastShakeTime; since it starts at 0, the first shake always passes.
        if (now - lastShakeTime < SHAKE_INTERVAL_MILLIS) {
            return;
        }
        lastShakeTime = now;
        if (shakeListener != null) {
            shakeListener.onShake();
        }
    }

    public interface OnShakeListener {
        void onShake();
    }
}
