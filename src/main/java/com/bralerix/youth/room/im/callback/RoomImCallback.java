/*
 * RoomImSession.dispatch calls onOnlineUsersUpdated and then updateOnlineCount for each
 * online-list message, and calls the mic-state, seat-lock and invite methods for their own
 * messages.
 */
package com.bralerix.youth.room.im.callback;

import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.room.im.attachment.LockSeatAttachment;
import com.bralerix.youth.room.im.attachment.MicStateAttachment;

import java.util.List;

/**
 * Seat and mic events of a room with seats (listen room), added to the room's RoomImSession with
 * addListener.
 */
public interface RoomImCallback {

    /**
     * The users now on the mic seats.
     */
    void onOnlineUsersUpdated(List<RoomUserOnLineModel> onLineModels);

    /**
     * The users in the room and how many there are.
     */
    void updateOnlineCount(List<RoomUserOnLineModel> onLineUserList, int onLineNum);

    /**
     * Also called for the user's own switch, which sendMicSwitch applies locally right after
     * sending.
     */
    void onMicStateChanged(MicStateAttachment attachment);

    /**
     * Each callback gets its own parsed copy.
     */
    void onSeatLockChanged(LockSeatAttachment attachment);

    /**
     * The owner picked the song now playing.
     */
    void onSongSelected(SongDetailModel model);

    /**
     * The current user asks to go on the mic.
     */
    void requestMic();

    /**
     * The owner invited the current user on the mic.
     */
    void showInvitedDialog();
}
