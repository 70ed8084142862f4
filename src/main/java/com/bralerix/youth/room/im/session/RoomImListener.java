/*
 * The room screen, set on RoomImSession with setListener and dropped by release. The session calls
 * it from dispatch, onGift, onOnlineList and showMessage, and always checks that it is set first,
 * so calls arrive only while the session holds it.
 */
package com.bralerix.youth.room.im.session;

import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.room.im.attachment.GiftAttachment;
import com.bralerix.youth.room.im.attachment.LevelUpgradeAttachment;
import com.bralerix.youth.room.im.attachment.OnMicAttachment;
import com.bralerix.youth.room.im.attachment.RoomUpdateAttachment;
import com.bralerix.youth.room.im.attachment.ShowGroupAttachment;
import com.bralerix.youth.room.im.model.CRoomTextMessage;

import java.util.List;

/**
 * The room screen, told by RoomImSession of what happens in the chat room.
 */
public interface RoomImListener {

    /**
     * Lines to add to the room's message list, oldest first.
     */
    void onNewMessages(List<CRoomTextMessage> msgList);

    void scrollToBottom();

    void onRoomUpdate(RoomUpdateAttachment roomUpdateAttachment);

    void onLevelUpgrade(LevelUpgradeAttachment levelUpgradeAttachment);

    void onGiftReceived(GiftAttachment giftAttachment);

    /**
     * Called for every member's mic-up, not only the current user's.
     */
    void onMicUp(OnMicAttachment onMicAttachment);

    /**
     * The current user is to leave the mic.
     */
    void onReadyOffMic(OnMicAttachment onMicAttachment);

    /**
     * The current user's mic has changed (taken off it): the mic controls are set again.
     */
    void onMicOn(OnMicAttachment attachment);

    void onMusicChanged(int musicId);

    /**
     * onLineSize is the server's count, while the list is deduplicated and capped at that count,
     * so the two can differ.
     */
    void onOnlineUsers(List<RoomUserOnLineModel> userOnLineModelList, int onLineSize);

    void onOnlineUsersChanged(List<RoomUserOnLineModel> userList);

    void onShowGroup(ShowGroupAttachment showGroupAttachment);

    void hideShowGroup();

    void onResidentChanged(boolean isResident);
}
