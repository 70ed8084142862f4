/*
 * Turns a picked image file into a MessageInfo through RoomAttachmentFactory and hands it to the
 * attached RoomMessageHandler, instead of sending it from here.
 */
package com.bralerix.youth.room.im.action;

import com.netease.nim.uikit.business.session.actions.PickImageAction;
import com.bralerix.youth.room.im.RoomAttachmentFactory;
import com.bralerix.youth.room.im.RoomMessageHandler;
import com.bralerix.youth.room.im.model.MessageInfo;

import java.io.File;

public class RoomImageAction extends PickImageAction {

    private RoomMessageHandler msgHandler;

    public RoomImageAction(int iconResId, int titleId, boolean sendOrigin) {
        // The third PickImageAction argument is always true, and sendOrigin is passed through
        // unchanged.
        super(iconResId, titleId, true, sendOrigin);
    }

    @Override
    protected void onPicked(File file) {
        MessageInfo messageInfo = RoomAttachmentFactory.buildImageMessage(file.getAbsolutePath(), true, false);
        // With no handler set, the built message is simply dropped.
        if (msgHandler != null) {
            msgHandler.onActionMessage(messageInfo);
        }
    }

    public void setMsgHandler(RoomMessageHandler handler) {
        msgHandler = handler;
    }
}
