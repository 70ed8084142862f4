/*
 * Binds recommended teams like the team rows elsewhere but without the ownership, new and official
 * flags: rounded icon, name, theme label and description. setData swaps in a whole new list.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.team.RecommendTeamModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.common.util.BusinessUIUtil;

import java.util.List;

/**
 * 推荐小组列表：封面、组名、主题标签（有小组标签时显示小组标签，颜色跟主题走）和简介。
 */
public class TeamListAdapter extends BaseRecyclerAdapter<RecommendTeamModel, BaseViewHolder> {

    public TeamListAdapter() {
        super(R.layout.item_team_list);
    }

    public void setData(List<RecommendTeamModel> list) {
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendTeamModel item) {
        ImageLoader.loadRoundImage((ImageView) helper.getView(R.id.ivTeamAvatar), item.getIcon(),
                ColorUtils.getDimension(R.dimen.dp_5));
        helper.setText(R.id.tvTeamName, item.getName());
        TextView tvTheme = helper.getView(R.id.tvTeamTheme);
        // The label shows only when a theme exists; its text then prefers a nonempty group tag, so
        // theme "study" with tag "exam" shows "exam" in the study colors.
        if (!TextUtils.isEmpty(item.getTheme())) {
            tvTheme.setVisibility(View.VISIBLE);
            tvTheme.setText(!TextUtils.isEmpty(item.getGroupTag()) ? item.getGroupTag() : item.getTheme());
            tvTheme.setTextColor(BusinessUIUtil.getTeamThemeTextColor(item.getTheme()));
            tvTheme.setBackgroundResource(BusinessUIUtil.getTeamThemeBgColor(item.getTheme()));
        } else {
            tvTheme.setVisibility(View.GONE);
        }
        // A null description becomes empty text so a recycled row does not keep the previous
        // team's description.
        helper.setText(R.id.tvTeamDesc, item.getGroupInfo() == null ? "" : item.getGroupInfo());
    }
}
