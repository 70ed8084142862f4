/*
 * A public long lastId plus a public list of FriendApplyModel entries.
 */
package com.bralerix.youth.model.friend;

import java.util.List;

public class FriendApplyListModel {

    public long lastId;
    public List<FriendApplyModel> applyList;
}
