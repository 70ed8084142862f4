/*
 * Callback that receives the attachment of a chat message item that was clicked.
 */
package com.netease.nim.uikit.custom.observer;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public interface MsgItemClickObserver {
    void onItemClick(MsgAttachment attachment);
}
