/*
 * Renders each personal tag of the expand profile card as a display-only cell by copying the tag's
 * name into tvLabel; the adapter attaches no click handling.
 */
package com.bralerix.youth.ui.activity.expand.adapter;

import com.bralerix.youth.R;
import com.bx.core.model.PersonTagServiceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 拓展资料卡片上的个人标签，每个标签一格，只展示。
 */
public class ExpandLabelAdapter extends BaseQuickAdapter<PersonTagServiceModel.ListBean, BaseViewHolder> {

    public ExpandLabelAdapter() {
        super(R.layout.item_expand_label);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonTagServiceModel.ListBean item) {
        helper.setText(R.id.tvLabel, item.getName());
    }
}
