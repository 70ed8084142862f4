/*
 * Adds two public booleans to FriendInfoModel, both false until set.
 */
package com.bralerix.youth.model.friend;

/**
 * 选择好友列表model
 */
public class FriendShareModel extends FriendInfoModel{

    public boolean isSelect;
    public boolean inGroup;
}
