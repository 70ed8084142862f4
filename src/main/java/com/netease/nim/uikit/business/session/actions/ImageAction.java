/*
 * Image action in the "more" panel, with multi-select and the camera cell turned on. Each picked
 * file becomes its own image message to the container's account and session type.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 发图片：选好的每张图作为一条图片消息发给当前会话
 */
public class ImageAction extends PickImageAction {

    public ImageAction() {
        super(R.drawable.nim_message_action_image, R.string.nim_action_image, true, true);
    }

    @Override
    protected void onPicked(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file));
    }
}
