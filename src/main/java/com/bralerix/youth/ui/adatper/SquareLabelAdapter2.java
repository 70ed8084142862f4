/*
 * Binds a row of hot label strings, each shown with a leading "#"; setData replaces the whole
 * list.
 */
package com.bralerix.youth.ui.adatper;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;

import java.util.List;

/**
 * 广场列表头部的热门标签，横向一排
 */
public class SquareLabelAdapter2 extends BaseRecyclerAdapter<String, BaseViewHolder> {

    public SquareLabelAdapter2() {
        super(R.layout.item_square_dialog_label);
    }

    public void setData(List<String> labels) {
        setNewData(labels);
    }

    @Override
    protected void convert(BaseViewHolder helper, String label) {
        helper.setText(R.id.tvTitle, "#" + label);
    }
}
