/*
 * Shows each clock-in label with a leading hash, so label "reading" reads "#reading", and passes
 * isTop to setGone for the pinned marker so it tracks the label's pinned state.
 */
package com.bralerix.youth.ui.adatper.clockin;

import com.bralerix.youth.R;
import com.bralerix.youth.model.clockin.ClockLabelModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 一个分类下的打卡标签；置顶在广场的标签带“已置顶”标记。
 */
public class ClockRecordAdapter extends BaseRecyclerAdapter<ClockLabelModel, BaseViewHolder> {

    public ClockRecordAdapter() {
        super(R.layout.item_clock_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockLabelModel item) {
        helper.setText(R.id.tvLabel, "#" + item.getLabel());
        helper.setGone(R.id.tvTop, item.isTop());
    }
}
