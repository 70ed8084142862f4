/*
 * A public long lastId with a public list of FriendShareModel entries.
 */
package com.bralerix.youth.model.friend;

import java.util.List;

/**
 * 选择好友列表
 */

public class FriendSelectListModel {
    public long lastId;
    public List<FriendShareModel> list;
}
