/*
 * Adapter for preset room backgrounds. Each URL loads as an image with 6 dp rounded corners, and a
 * single selected index controls the marker view on each row.
 */
package com.bralerix.youth.room.adapter;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.DensityUtil;

/**
 * 可选的房间背景图（地址），单选；-1 表示没有选预设背景
 */
public class BgAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    private int selectedPosition = -1;

    public BgAdapter() {
        super(R.layout.item_room_bg);
    }

    /**
     * Redraws every row, because the row that was selected before must change too; -1 clears the
     * choice.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView ivBg = helper.getView(R.id.ivBg);
        ImageLoader.loadRoundImage(ivBg, item, DensityUtil.dp2px(6f));
        // Layout position includes header rows, so they are subtracted; with one header, the first
        // image sits at layout position 1 and data index 0.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setGone(R.id.ivBgSelected, position == selectedPosition);
    }
}
