/*
 * Binds each FriendTogetherModel to an item_friend_together row that shows the avatar, the
 * nickname and a red dot.
 */
package com.bralerix.youth.ui.fragment.friend.adapter;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendTogetherModel;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 好友页顶部“一起”横排：正在房间或小队里的好友头像和昵称，别人的还没点过时带小红点。
 */
public class FriendTogetherAdapter extends BaseRecyclerAdapter<FriendTogetherModel, BaseViewHolder> {

    public FriendTogetherAdapter() {
        super(R.layout.item_friend_together);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendTogetherModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.getHeadImg());
        helper.setText(R.id.tvName, item.getNickName());
        // The dot shows only while the item has not been clicked and its user is not the signed-in
        // account, so your own entry never has a dot.
        helper.setGone(R.id.vRedDot, !item.isHasClick() && !UserSession.isSelf(item.getUserId()));
    }
}
