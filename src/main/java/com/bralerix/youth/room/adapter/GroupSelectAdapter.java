/*
 * Lists the given teams with a rounded icon, a name and a check mark. A single selectedIndex
 * decides which row shows the checked drawable; all other rows show the unchecked one.
 */
package com.bralerix.youth.room.adapter;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.DensityUtil;

import java.util.List;

/**
 * 选一个要在房间里展示的小组，单选；-1 表示一个都没选
 */
public class GroupSelectAdapter extends BaseRecyclerAdapter<TeamInfoModel, BaseViewHolder> {

    /**
     * This class has no getter for the choice, so whoever calls setSelectedIndex has to track it.
     */
    private int selectedIndex = -1;

    public GroupSelectAdapter(List<TeamInfoModel> teams) {
        super(R.layout.item_group_select, teams);
    }

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // A full refresh updates both the newly checked row and the row that loses its mark.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamInfoModel item) {
        ImageView ivGroupIcon = helper.getView(R.id.ivGroupIcon);
        ImageLoader.loadRoundImage(ivGroupIcon, item.getIcon(), DensityUtil.dp2px(5f));
        // Header rows are subtracted so the index matches the data list; with one header, layout
        // position 3 is item 2.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tvGroupName, item.getName())
                .setImageResource(R.id.ivGroupCheck,
                        position == selectedIndex ? R.drawable.select_icon_sel : R.drawable.select_icon_nor);
    }
}
