/*
 * Orders friends first by their first letter using LetterOrderComparator. Within a letter it
 * orders them by the pinyin of the remark, or of the nickname when the remark is empty.
 */
package com.bralerix.youth.ui.friendsort;

import android.text.TextUtils;

import com.bralerix.youth.model.friend.FriendListModel;

import java.util.Comparator;

/**
 * 好友排序：先按首字母（“#” 在最后），同一字母内按备注名（没有备注用昵称）的拼音排。
 */
public class FriendNameComparator implements Comparator<FriendListModel.MyFriendModel> {

    private final LetterOrderComparator letterComparator = new LetterOrderComparator();

    @Override
    public int compare(FriendListModel.MyFriendModel l, FriendListModel.MyFriendModel r) {
        // String.valueOf turns a null first letter into the text null, so such friends compare as
        // that text instead of throwing.
        int byLetter = letterComparator.compare(String.valueOf(l.getFirstLetter()), String.valueOf(r.getFirstLetter()));
        if (byLetter != 0) {
            return byLetter;
        }
        // Friends with the same letter fall back to plain string order of their pinyin, so
        // characters are compared by their code.
        return PinyinUtils.getPinyin(displayName(l)).compareTo(PinyinUtils.getPinyin(displayName(r)));
    }

    private static String displayName(FriendListModel.MyFriendModel model) {
        return !TextUtils.isEmpty(model.remark) ? model.remark : model.nickName;
    }
}
