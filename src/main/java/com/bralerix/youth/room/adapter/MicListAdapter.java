/*
 * Shows the mic queue, one row per entry. The number on each row comes from its position, not from
 * the model, so the order of the data list is the queue order the user sees.
 */
package com.bralerix.youth.room.adapter;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomMicSortModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 排麦队列：序号、头像、昵称，按队列顺序
 */
public class MicListAdapter extends BaseRecyclerAdapter<RoomMicSortModel, BaseViewHolder> {

    public MicListAdapter() {
        super(R.layout.item_room_wait_mic);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMicSortModel item) {
        // With one header, the first queued user sits at layout position 1 and still reads 1.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        // Gender is handed to the loader together with the image address.
        ImageLoader.loadAvatar(ivAvatar, item.headImg, item.gender);
        helper.setText(R.id.tvSortIndex, String.valueOf(position + 1))
                .setText(R.id.tvNickname, item.nickName);
    }
}
