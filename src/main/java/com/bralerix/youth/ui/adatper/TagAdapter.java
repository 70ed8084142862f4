/*
 * Shows group theme tags from item_group_theme_tag, with each text view's selected state mirroring
 * the item's isSelect flag so the layout's selected styling can highlight it; setData replaces the
 * whole list.
 */
package com.bralerix.youth.ui.adatper;

import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.group.CreateGroupModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 创建小组时的主题标签，横排；选中的标签高亮。选中与否由页面在点击时翻转。
 */
public class TagAdapter extends BaseRecyclerAdapter<CreateGroupModel.ThemeBean, BaseViewHolder> {

    public TagAdapter() {
        super(R.layout.item_group_theme_tag);
    }

    public void setData(List<CreateGroupModel.ThemeBean> list) {
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateGroupModel.ThemeBean item) {
        TextView tvTag = helper.getView(R.id.tvTag);
        tvTag.setText(item.getLabel());
        // Set on every bind because a recycled view keeps the previous item's selected state.
        tvTag.setSelected(item.isSelect());
    }
}
