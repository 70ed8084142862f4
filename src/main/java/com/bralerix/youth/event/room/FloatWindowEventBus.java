/*
 * Static helpers that each post a new FloatWindowEvent with one status code to greenrobot's
 * default EventBus, which delivers it to subscribers registered for that event type.
 */
package com.bralerix.youth.event.room;

import org.greenrobot.eventbus.EventBus;

/**
 * 悬浮窗口状态变化的事件发布者
 */
public class FloatWindowEventBus {

    public static void postShowWindowEvent() {
        EventBus.getDefault().post(new FloatWindowEvent(FloatWindowEvent.DIALOG_SHOW));
    }

    public static void postHideWindowEvent() {
        EventBus.getDefault().post(new FloatWindowEvent(FloatWindowEvent.DIALOG_HIDE));
    }

    public static void postCloseWindowEvent() {
        EventBus.getDefault().post(new FloatWindowEvent(FloatWindowEvent.DIALOG_CLOSE));
    }

}
