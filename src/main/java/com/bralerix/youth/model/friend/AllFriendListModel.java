/*
 * A public long lastId plus a public list of MyFriendModel entries.
 */
package com.bralerix.youth.model.friend;

import java.util.List;

public class AllFriendListModel {
    public long lastId;
    public List<FriendListModel.MyFriendModel> friendList;
}
