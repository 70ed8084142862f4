/*
 * Callback for room-share messages sent to a team; one method is called on send and one on
 * receipt.
 */
package com.netease.nim.uikit.custom.observer;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface RoomShareMsgToTeamObserver {
    /**
     * 发送的时候通知
     *
     * @param message
     */
    void onSendMsg(IMMessage message);

    /**
     * 接受消息的时候通知
     *
     * @param message
     */
    void onReceiverMsg(IMMessage message);
}
