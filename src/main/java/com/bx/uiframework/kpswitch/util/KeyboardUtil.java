/*
 * Static helpers for the soft keyboard: showing and hiding it through InputMethodManager, plus
 * attach and detach. Each attach call creates a KeyboardHeightWatcher and stores it in a
 * per-activity list. Each watcher's callback first passes the height and state to the target when
 * it is enabled, then to the listener. detach releases all of an activity's watchers at once.
 */
package com.bx.uiframework.kpswitch.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.bx.uiframework.kpswitch.PanelSwitchable;
import com.bx.uiframework.kpswitch.SwitchStateListener;
import com.bx.uiframework.util.KeyboardHeightWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 软键盘：弹出、收起，以及监听键盘的弹出和收起。
 */
public class KeyboardUtil {

    /**
     * Plain show/hide callback for callers that do not need a SwitchStateListener.
     */
    public interface OnKeyboardShowingListener {
        void onKeyboardShowing(boolean isShowing);
    }

    /**
     * Weak keys drop an activity's entry once the activity is garbage-collected; watchers are
     * released only by detach.
     */
    private static final Map<Activity, List<KeyboardHeightWatcher>> watchers = new WeakHashMap<>();

    /**
     * 让 view 获得焦点并弹出键盘。
     */
    public static void showKeyboard(View view) {
        // Focus comes first, because showSoftInput acts on the view that holds input focus.
        view.requestFocus();
        InputMethodManager imm = inputMethodManager(view.getContext());
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 收起 view 所在窗口的键盘。
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = inputMethodManager(view.getContext());
        if (imm != null) {
            // Uses the window token, so any view in the window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 收起页面的键盘；context 不是 Activity 时不处理。
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the window token.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * 设置页面的软键盘模式，例如 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE。
     */
    public static void setSoftInputMode(Activity activity, int mode) {
        activity.getWindow().setSoftInputMode(mode);
    }

    /**
     * 监听页面的键盘：弹出或收起时通知 target（启用时）和 listener，二者都可为 null；
     * target 是面板时面板高度跟到键盘高度。页面销毁前可用 detach 停止监听。
     */
    public static KeyboardHeightWatcher attach(Activity activity, SwitchStateListener target,
                                              OnKeyboardShowingListener listener) {
        KeyboardHeightWatcher watcher = new KeyboardHeightWatcher(activity);
        watcher.setOnKeyboardChangeListener((isOpen, height) -> {
            if (target != null && target.isEnabled()) {
                // The height is set only on open and before onKeyboardChange, so the panel already
                // has its size when it reacts.
                if (isOpen && target instanceof PanelSwitchable) {
                    ((PanelSwitchable) target).setPanelHeight(height);
                }
                target.onKeyboardChange(isOpen);
            }
            if (listener != null) {
                listener.onKeyboardShowing(isOpen);
            }
        });
        // The map is static and shared, so the lock keeps the lookup and the insert together.
        synchronized (watchers) {
            List<KeyboardHeightWatcher> list = watchers.get(activity);
            if (list == null) {
                list = new ArrayList<>();
                watchers.put(activity, list);
            }
            list.add(watcher);
        }
        return watcher;
    }

    /**
     * 停止 attach 给这个页面加的所有键盘监听。
     */
    public static void detach(Activity activity) {
        List<KeyboardHeightWatcher> list;
        synchronized (watchers) {
            // Removed under the lock; the watchers are released outside it.
            list = watchers.remove(activity);
        }
        if (list != null) {
            for (KeyboardHeightWatcher watcher : list) {
                watcher.release();
            }
        }
    }

    private static InputMethodManager inputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
