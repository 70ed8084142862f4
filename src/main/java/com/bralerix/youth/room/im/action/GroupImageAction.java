/*
 * Clicking this panel action asks the attached RoomMessageHandler to show the group picker; if
 * setMsgHandler has not been called, a click does nothing.
 */
package com.bralerix.youth.room.im.action;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.bralerix.youth.room.im.RoomMessageHandler;

public class GroupImageAction extends BaseAction {
    /**
     * This stays null until setMsgHandler is called.
     */
    private RoomMessageHandler mHandler;

    public GroupImageAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {
        if (mHandler != null) {
            mHandler.showGroupSelect();
        }
    }

    public void setMsgHandler(RoomMessageHandler handler) {
        mHandler = handler;
    }
}
