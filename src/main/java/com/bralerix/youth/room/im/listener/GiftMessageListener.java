/*
 * Called by RoomImSession.onGift after the screen's onGiftReceived, in the order the listeners
 * were added.
 */
package com.bralerix.youth.room.im.listener;

import com.bralerix.youth.room.im.attachment.GiftAttachment;

/**
 * Told of every gift sent in the room, to play its effects.
 */
public interface GiftMessageListener {

    void onGiftMessage(GiftAttachment giftAttachment);
}
