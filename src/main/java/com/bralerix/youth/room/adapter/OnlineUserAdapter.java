/*
 * Binds the row of online user avatars. Each cell loads one user's head image with their gender,
 * and the adapter keeps no state, so the order and number of cells follow the data list directly.
 */
package com.bralerix.youth.room.adapter;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 房间顶部横排的在线用户头像
 */
public class OnlineUserAdapter extends BaseRecyclerAdapter<RoomUserOnLineModel, BaseViewHolder> {

    public OnlineUserAdapter() {
        super(R.layout.item_room_online_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomUserOnLineModel item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.loadAvatar(ivAvatar, item.headImg, item.gender);
    }
}
