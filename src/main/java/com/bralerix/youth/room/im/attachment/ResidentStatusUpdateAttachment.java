/*
 * Carries one public flag that tells whether the user is a resident.
 */
package com.bralerix.youth.room.im.attachment;

public class ResidentStatusUpdateAttachment {

    public boolean resident;
}
