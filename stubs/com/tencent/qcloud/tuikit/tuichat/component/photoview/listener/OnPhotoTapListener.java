/*
 * Stand-in for TUIKit's PhotoView listeners (com.tencent.qcloud.tuikit.tuichat, not served here):
 * a tap on the photo, where (0..1 of its width and height).
 */
package com.tencent.qcloud.tuikit.tuichat.component.photoview.listener;

import android.widget.ImageView;

public interface OnPhotoTapListener {

    void onPhotoTap(ImageView view, float x, float y);
}
