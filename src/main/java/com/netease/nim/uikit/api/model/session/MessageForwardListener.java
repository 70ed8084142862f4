package com.netease.nim.uikit.api.model.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 消息转发
 */
public interface MessageForwardListener {

    /**
     * 转发消息
     * @param msg
     */
    void onForwardMsgClick(IMMessage msg);
}
