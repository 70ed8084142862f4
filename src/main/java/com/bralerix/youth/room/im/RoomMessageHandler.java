package com.bralerix.youth.room.im;

import com.bralerix.youth.room.im.model.MessageInfo;

/**
 * Receives what the room's input panel actions produce (picked pictures, games, showing a group).
 */
public interface RoomMessageHandler {

    /**
     * A picture (or other line) built by an action, to be sent to the room.
     */
    void onActionMessage(MessageInfo msgInfo);

    /**
     * The owner asked to show one of their groups: let them pick it.
     */
    void showGroupSelect();

    /**
     * An action has finished: close the panel and bring the bottom bar back.
     */
    void resetBottomPanel();
}
