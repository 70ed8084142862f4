/*
 * Binds each row of the share-to-friend list from a MyFriendModel, showing the avatar from head
 * image and gender, the remark (or the nickname when the remark is empty) and an online dot shown
 * only for onlineStatus 1.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 分享给好友时的好友列表：头像、备注名（没有备注用昵称）、在线绿点，按首字母分组。
 */
public class FriendListAdapter2 extends BaseRecyclerAdapter<FriendListModel.MyFriendModel, BaseViewHolder> {

    public FriendListAdapter2() {
        super(R.layout.item_friend_row);
    }

    /**
     * 该分组第一个好友在 RecyclerView 里的位置（含头部），没有这个分组时为 -1。
     */
    public int getLetterPosition(String letter) {
        // Linear scan that returns the first friend with a matching letter. That is the group
        // start only while the data stays grouped by letter. The header count is added because
        // RecyclerView positions include headers: one header and the first "B" friend at index 4
        // gives 5.
        for (int i = 0; i < getData().size(); i++) {
            if (TextUtils.equals(letter, getData().get(i).getFirstLetter())) {
                return i + getHeaderLayoutCount();
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListModel.MyFriendModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.headImg, item.gender);
        helper.setText(R.id.tvName, !TextUtils.isEmpty(item.remark) ? item.remark : item.nickName);
        helper.setGone(R.id.vOnline, item.onlineStatus == 1);
    }
}
