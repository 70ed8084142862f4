/*
 * Stand-in for TUIKit's PhotoView listeners (com.tencent.qcloud.tuikit.tuichat, not served here):
 * the photo's shown rectangle after its matrix changed.
 */
package com.tencent.qcloud.tuikit.tuichat.component.photoview.listener;

import android.graphics.RectF;

public interface OnMatrixChangedListener {

    void onMatrixChanged(RectF rect);
}
