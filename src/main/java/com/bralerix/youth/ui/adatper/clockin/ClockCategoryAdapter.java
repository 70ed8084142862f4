/*
 * A single-select horizontal category strip: one position index marks the selected item, and each
 * bind compares the item's list index against it.
 */
package com.bralerix.youth.ui.adatper.clockin;

import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.clockin.ClockCategoryModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 打卡空间顶部的分类，横排单选；开始时选中第一个（“我的”）。
 */
public class ClockCategoryAdapter extends BaseRecyclerAdapter<ClockCategoryModel, BaseViewHolder> {

    /**
     * Starts at 0, so the first category is selected before any tap; it counts data items, not
     * headers.
     */
    private int selectedPosition;

    public ClockCategoryAdapter() {
        super(R.layout.item_clock_category);
    }

    public void setSelectedPosition(int position) {
        int old = selectedPosition;
        selectedPosition = position;
        // Both the old and new rows are rebound, shifted by the header count; with one header,
        // moving from 0 to 2 refreshes adapter rows 1 and 3.
        notifyItemChanged(old + getHeaderLayoutCount());
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockCategoryModel item) {
        TextView tvCategory = helper.getView(R.id.tvCategory);
        tvCategory.setText(item.getName());
        tvCategory.setSelected(getData().indexOf(item) == selectedPosition);
    }
}
