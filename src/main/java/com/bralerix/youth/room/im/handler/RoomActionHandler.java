package com.bralerix.youth.room.im.handler;

import com.bralerix.youth.room.im.attachment.GlobalGiftAttachment;

/**
 * Room-wide actions a chat line can start, handled by the screen hosting the room.
 */
public interface RoomActionHandler {

    /**
     * The button of a global gift line was tapped: go to the room where the gift was sent.
     */
    void onGlobalGiftAction(GlobalGiftAttachment giftAttachment);
}
