package com.bralerix.youth.room.im.attachment;

/**
 * Base of the room attachments that are read from the "data" object of a room custom message
 * ({"type": x, "data": {...}}) with JsonUtils.fromJson.
 */
public abstract class ImBaseAttachment {
}
