/*
 * Carries one status code, show 0, hide 1 or close 2, which getCurDialogStatus reads.
 */
package com.bralerix.youth.event.room;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * EventBus 机制
 * 悬浮窗口状态变化的事件
 */
public class FloatWindowEvent {

    /**
     * SOURCE retention means the compiler discards this annotation, so it has no runtime effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogStatus {

    }

    public static final int DIALOG_SHOW = 0;

    public static final int DIALOG_HIDE = 1;

    public static final int DIALOG_CLOSE = 2;

    private int curDialogStatus = DIALOG_CLOSE;

    public int getCurDialogStatus() {
        return curDialogStatus;
    }

    public FloatWindowEvent(int curDialogStatus) {
        this.curDialogStatus = curDialogStatus;
    }
}
