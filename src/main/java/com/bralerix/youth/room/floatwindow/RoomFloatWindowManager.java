/*
 * Keeps at most one floating room window. show reuses an attached window and only changes its
 * background. Otherwise, on API 23 and up it needs overlay permission, then adds a new window
 * through the application context. dismiss detaches the window if it is attached and drops the
 * reference.
 */
package com.bralerix.youth.room.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * 房间最小化后的悬浮窗：显示房间背景，点一下回到房间。没有悬浮窗权限时不显示。
 */
public class RoomFloatWindowManager {

    /**
     * volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile RoomFloatWindowManager instance;

    private ChatRoomFloatWindow floatWindow;

    public static RoomFloatWindowManager getInstance() {
        if (instance == null) {
            synchronized (RoomFloatWindowManager.class) {
                if (instance == null) {
                    instance = new RoomFloatWindowManager();
                }
            }
        }
        return instance;
    }

    public void show(Context context, String roomBackground, ChatRoomFloatWindow.ClickListener clickListener) {
        // While a window is attached, only the background changes. The new clickListener is not
        // applied.
        if (isShowing()) {
            floatWindow.loadRoomBackground(roomBackground);
            return;
        }
        // The application context keeps the window from holding on to the activity that opened it.
        Context appContext = context.getApplicationContext();
        // Below API 23 there is no runtime overlay check, and show goes straight on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(appContext)) {
            return;
        }
        floatWindow = new ChatRoomFloatWindow(appContext, roomBackground);
        floatWindow.setListener(clickListener);
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(floatWindow, floatWindow.layoutParams);
    }

    public boolean isShowing() {
        // Attached to the window manager means the view has a parent. After removeView it has
        // none.
        return floatWindow != null && floatWindow.getParent() != null;
    }

    public void dismiss() {
        if (floatWindow == null) {
            return;
        }
        // removeView runs only while the window is attached. The reference is cleared either way,
        // so the next show builds a fresh window.
        if (floatWindow.getParent() != null) {
            WindowManager windowManager = (WindowManager) floatWindow.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(floatWindow);
        }
        floatWindow = null;
    }
}
