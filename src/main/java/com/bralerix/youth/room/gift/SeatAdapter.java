/*
 * Recycler adapter over the room's seat users for the gift panel. Each row loads the avatar from
 * headImg and gender and toggles the check view from the model's isSelect flag, and
 * getSelectedUsers collects the flagged models.
 */
package com.bralerix.youth.room.gift;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼时可选的麦上用户，可多选（isSelect），选中的头像带勾
 */
public class SeatAdapter extends BaseRecyclerAdapter<RoomUserOnLineModel, BaseViewHolder> {

    public SeatAdapter() {
        super(R.layout.item_gift_seat);
    }

    public List<RoomUserOnLineModel> getSelectedUsers() {
        // Returns a new list in adapter order on every call, empty when nothing is flagged.
        List<RoomUserOnLineModel> selected = new ArrayList<>();
        for (RoomUserOnLineModel model : getData()) {
            if (model.isSelect) {
                selected.add(model);
            }
        }
        return selected;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomUserOnLineModel item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.loadAvatar(ivAvatar, item.headImg, item.gender);
        helper.setGone(R.id.ivSeatCheck, item.isSelect);
    }
}
