/*
 * Public fields for a resident application; parseResidentMsg reads only nickName from it.
 */
package com.bralerix.youth.room.im.attachment;

public class ResidentApplyAttachment {
    public String userId;
    public String nickName;
    public int newApplyCount;
}
