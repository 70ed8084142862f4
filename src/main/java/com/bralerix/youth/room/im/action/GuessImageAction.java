/*
 * Clicking this panel action builds a guess message or a dice message from RoomAttachmentFactory,
 * sends it through the shared ImMessageSender, and then asks the handler to reset the bottom
 * panel. The chartlet string alone decides which of the two messages is built.
 */
package com.bralerix.youth.room.im.action;

import android.text.TextUtils;

import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.bralerix.youth.room.im.RoomAttachmentFactory;
import com.bralerix.youth.room.im.RoomMessageHandler;
import com.bralerix.youth.room.im.sender.ImMessageSender;
import com.bralerix.youth.room.im.model.CRoomTextMessage;

public class GuessImageAction extends BaseAction {

    private String catalog;
    private String chartlet;
    private RoomMessageHandler msgHandler;

    public GuessImageAction(String catalog, String chartlet, int titleResId) {
        // The icon resource is always 0, so only the title resource comes from the caller.
        super(0, titleResId);
        this.catalog = catalog;
        this.chartlet = chartlet;
    }

    @Override
    public void onClick() {
        CRoomTextMessage msg = null;
        // Only the exact string "guess.png" gives a guess message. Any other chartlet, including
        // null, falls through to a dice message.
        if (TextUtils.equals(this.chartlet, "guess.png")) {
            msg = RoomAttachmentFactory.createGuessMessage();
        } else {
            msg = RoomAttachmentFactory.createDiceMessage();
        }
        if (msg != null) {
            ImMessageSender.getInstance().send(msg);
        }
        if (msgHandler != null) {
            msgHandler.resetBottomPanel();
        }
    }

    public void setMsgHandler(RoomMessageHandler handler) {
        msgHandler = handler;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public String getChartlet() {
        return chartlet;
    }

    public void setChartlet(String chartlet) {
        this.chartlet = chartlet;
    }
}
