/*
 * Lists the selectable statuses of the fill-in-status dialog, writing each string item straight
 * into tvStatus.
 */
package com.bralerix.youth.ui.adatper;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;

import java.util.ArrayList;

/**
 * 填写状态弹窗里可选的状态，每项是一个表情字符。
 */
public class FillInStatusAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    public FillInStatusAdapter() {
        // Starts with an empty list that the page fills later.
        super(R.layout.item_fill_in_status, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvStatus, item);
    }
}
