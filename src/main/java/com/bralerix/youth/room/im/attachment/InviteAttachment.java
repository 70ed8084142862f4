/*
 * Holds only the target user id of an invite, as a public field.
 */
package com.bralerix.youth.room.im.attachment;

public class InviteAttachment {

    public String toUid;
}
