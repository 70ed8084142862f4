/*
 * Creates a layout listener that detects the soft keyboard by tracking the window's visible height
 * in the activity's mRootWindowHeight. A change smaller than 300 px is ignored and leaves the
 * stored height as it was.
 */
package com.bralerix.youth.ui.activity.classroom

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * 监听活动布局的改变 - 软键盘的隐藏/显示
 */
internal class GlobalLayoutListenerFactory(private val activity: ClassRoomActivity) :
    () -> ViewTreeObserver.OnGlobalLayoutListener {

    override fun invoke() = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val rect = Rect()
            activity.window.decorView.getWindowVisibleDisplayFrame(rect)
            // A stored height of 0 means there is no baseline yet, so the first pass only records
            // it.
            if (activity.mRootWindowHeight == 0) {
                activity.mRootWindowHeight = rect.height()
                return
            }
            //可见高度没有变化则不处理
            if (rect.height() == activity.mRootWindowHeight) {
                return
            }
            // Example: a stored 1800 and a visible 1100 report a 700 px show, and 1100 is stored.
            if (activity.mRootWindowHeight - rect.height() >= 300) {
                activity.onSoftKeyboardShow(activity.mRootWindowHeight - rect.height());
                activity.mRootWindowHeight = rect.height();
                return
            }
            if (rect.height() - activity.mRootWindowHeight >= 300) {
                activity.onSoftKeyboardHide()
                activity.mRootWindowHeight = rect.height();
            }
        }
    }
}
