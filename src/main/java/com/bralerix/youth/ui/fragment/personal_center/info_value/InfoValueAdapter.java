/*
 * Shows each string of its list in the tvName view of an item_info_value row, starting from an
 * empty list.
 */
package com.bralerix.youth.ui.fragment.personal_center.info_value;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;

import java.util.ArrayList;

public class InfoValueAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public InfoValueAdapter() {
        super(R.layout.item_info_value, new ArrayList());
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvName, item);
    }
}
