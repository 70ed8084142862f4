/*
 * Pairs a list of MyFriendModel entries with a list of integers, fixed through the constructor
 * because there are no setters.
 */
package com.bralerix.youth.model.friend;

import java.util.List;

public class FriendExtraInfoModel {
    private List<FriendListModel.MyFriendModel> extraInfoList;
    private List<Integer> positionList;

    public FriendExtraInfoModel(List<FriendListModel.MyFriendModel> extraInfoList, List<Integer> positionList) {
        // Both lists are stored as passed, not copied, so later changes by the caller show through
        // the getters.
        this.extraInfoList = extraInfoList;
        this.positionList = positionList;
    }

    public List<FriendListModel.MyFriendModel> getExtraInfoList() {
        return extraInfoList;
    }

    public List<Integer> getPositionList() {
        return positionList;
    }
}
