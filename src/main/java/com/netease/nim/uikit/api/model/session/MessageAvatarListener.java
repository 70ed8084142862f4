package com.netease.nim.uikit.api.model.session;

import android.content.Context;

/**
 * 头像点击事件的监听器接口。
 */
public interface MessageAvatarListener {

    /**
     * 头像被点击
     */
    void onAvatarClicked(Context context, String friendAccid);

    /**
     * 头像被长按
     */
    void onAvatarLongClicked(Context context, String account);
}
