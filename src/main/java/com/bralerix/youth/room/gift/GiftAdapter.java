/*
 * Binds the gifts of one panel page: the static image, the name, and the price formatted into a
 * string resource.
 */
package com.bralerix.youth.room.gift;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.GiftModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 礼物面板一页里的礼物：图、名称、音符价格
 */
public class GiftAdapter extends BaseRecyclerAdapter<GiftModel, BaseViewHolder> {

    public GiftAdapter(List<GiftModel> gifts) {
        super(R.layout.item_room_gift, gifts);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftModel item) {
        ImageView ivGift = helper.getView(R.id.ivGift);
        // The static image URL is used here, so the cell shows a still picture.
        ImageLoader.load(ivGift, item.getStaticUrl());
        helper.setText(R.id.tvGiftName, item.getName())
                .setText(R.id.tvGiftPrice, helper.itemView.getContext().getString(R.string.room_gift_price, item.getPrice()));
    }
}
