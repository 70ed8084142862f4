/*
 * One friend request held in public fields, with status codes 1 to 3 defined as constants.
 */
package com.bralerix.youth.model.friend;

public class FriendApplyModel {

    public static final int APPLY_STATUS_RECEIVED = 1; //已同意
    public static final int APPLY_STATUS_IGNORE = 2;  //已忽略
    public static final int APPLY_STATUS_EXPIRE = 3;  //已过期

    public long id;
    public String userId;
    public int messageType;
    public String headImg;
    public String nickName;
    public int gender;
    public String genderImg;
    public int duration;
    public String message;
    public String question;
    /**
     * Compare this against the APPLY_STATUS constants; an unset int reads 0, which matches none of
     * them.
     */
    public int status;
}
