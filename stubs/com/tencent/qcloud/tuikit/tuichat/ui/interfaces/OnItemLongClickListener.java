/*
 * Stand-in for TUIKit's OnItemLongClickListener (com.tencent.qcloud.tuikit.tuichat, not served
 * here): presses on a chat's message rows and on their senders.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.interfaces;

import android.view.View;

import com.tencent.qcloud.tuikit.tuichat.bean.message.TUIMessageBean;

public interface OnItemLongClickListener {

    void onMessageLongClick(View view, int position, TUIMessageBean messageBean);

    void onUserIconClick(View view, int position, TUIMessageBean messageBean);

    void onUserIconLongClick(View view, int position, TUIMessageBean messageBean);
}
