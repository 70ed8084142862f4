/*
 * Shows a ranking list with load-more paging in one of two modes fixed at construction. With
 * showDetail, rows show a name, a bottom line and a rounded icon on a background. Without it, rows
 * show a nickname and an avatar. styleType 1 colors the info line with the blue resource, and any
 * other value uses the alternate color.
 */
package com.bralerix.youth.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.group.GroupRankListModel;

import java.util.ArrayList;

public class GroupRankAdapter extends BaseQuickAdapter<GroupRankListModel.MyRankBean, BaseViewHolder> implements LoadMoreModule {
    /**
     * Chooses between item fields (name, bottom info, icon) and user fields (nickname, avatar).
     */
    private boolean showDetail = false;
    private int styleType = -1;
    /**
     * Lets the divider appear above the first row.
     */
    private boolean showFirstDivider = true;

    @Override
    protected void convert(BaseViewHolder helper, GroupRankListModel.MyRankBean item) {
        renderItem(helper, item);
    }

    public GroupRankAdapter(boolean showDetail, int styleType) {
        super(R.layout.item_group_rank, new ArrayList<>());
        this.showDetail = showDetail;
        this.styleType = styleType;
    }

    protected void renderItem(BaseViewHolder helper, GroupRankListModel.MyRankBean item) {

        // Rank 0 hides the number. INVISIBLE keeps its column width so names stay aligned.
        if (item.getRank() != 0) {
            helper.getView(R.id.tvNum).setVisibility(View.VISIBLE);
            // Appending "" makes the rank a string. Passing the int alone would select the
            // string-resource overload of setText.
            helper.setText(R.id.tvNum, item.getRank() + "");
        } else {
            helper.getView(R.id.tvNum).setVisibility(View.INVISIBLE);
        }
        helper.setText(R.id.tvTime, item.getInfo());
        ImageView imgIcon = helper.getView(R.id.ivHeader);
        // Only position 0 shows the top divider, and every other row hides it explicitly because
        // holders are recycled.
        if (helper.getAdapterPosition() == 0 && showFirstDivider) {
            helper.getView(R.id.tvLine).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tvLine).setVisibility(View.GONE);
        }
        TextView tvTime = helper.getView(R.id.tvTime);
        if (styleType == 1) {
            tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_39bbff));
        } else {
            tvTime.setTextColor(ContextCompat.getColor(getContext(), R.color.color_FF4C73));
        }
        if (showDetail) {
            helper.getView(R.id.tvDes).setVisibility(View.VISIBLE);
            helper.setText(R.id.tvTitle, item.getName());
            helper.setText(R.id.tvDes, item.getBottom_info());
            // Detail mode sets a background and the other mode clears it, so a recycled holder
            // never carries the wrong one.
            imgIcon.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_f3f9fb_5));
            // The 4dp corner radius is converted to pixels before loading.
            ImageLoader.loadRoundImage(imgIcon, item.getIcon(), com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(4.0F));
        } else {
            helper.getView(R.id.tvDes).setVisibility(View.GONE);
            helper.setText(R.id.tvTitle, item.getNickName());
            imgIcon.setBackground(null);
            ImageLoader.loadAvatar(imgIcon, item.getHeadImg(), item.getGender());
        }
    }
}
