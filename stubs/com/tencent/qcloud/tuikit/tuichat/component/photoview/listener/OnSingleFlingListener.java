/*
 * Stand-in for TUIKit's PhotoView listeners (com.tencent.qcloud.tuikit.tuichat, not served here):
 * a fling over the photo.
 */
package com.tencent.qcloud.tuikit.tuichat.component.photoview.listener;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
