/*
 * Binds one team row: a rounded icon, the name, an optional theme label, the description and flags
 * for the owner, new and official teams. The theme label's text prefers the group tag, while its
 * text and background colors always come from the theme through BusinessUIUtil.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.netease.nim.uikit.common.util.BusinessUIUtil;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;

/**
 * 我的小队 / 分享到小队的列表：头像、队名、主题标签、简介，自己创建的小队标上“我的”。
 */
public class TeamAdapter extends BaseRecyclerAdapter<TeamInfoModel, BaseViewHolder> {

    public TeamAdapter() {
        super(R.layout.item_find_team);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamInfoModel item) {
        ImageView ivAvatar = helper.getView(R.id.ivTeamAvatar);
        ImageLoader.loadRoundImage(ivAvatar, item.getIcon(), ColorUtils.getDimension(R.dimen.dp_5));
        helper.setText(R.id.tvTeamName, item.getName());
        TextView tvTheme = helper.getView(R.id.tvTeamTheme);
        // Without a theme the label is hidden even when a group tag exists, because its colors
        // depend on the theme.
        if (!TextUtils.isEmpty(item.getTheme())) {
            tvTheme.setVisibility(View.VISIBLE);
            tvTheme.setText(!TextUtils.isEmpty(item.getGroupTag()) ? item.getGroupTag() : item.getTheme());
            tvTheme.setTextColor(BusinessUIUtil.getTeamThemeTextColor(item.getTheme()));
            tvTheme.setBackgroundResource(BusinessUIUtil.getTeamThemeBgColor(item.getTheme()));
        } else {
            tvTheme.setVisibility(View.GONE);
        }
        // tvHisTeam always receives false here, while tvMyTeam follows whether UserSession.isSelf
        // matches the team owner.
        helper.setGone(R.id.tvHisTeam, false);
        helper.setGone(R.id.tvMyTeam, UserSession.isSelf(item.getOwner()));
        helper.setText(R.id.tvTeamDesc, TextUtils.isEmpty(item.getGroupInfo()) ? "" : item.getGroupInfo());
        helper.setGone(R.id.ivNewGroup, item.isNewGroup());
        // The official flag is on only when getOffical() is exactly 1.
        helper.setGone(R.id.ivOfficial, item.getOffical() == 1);
    }
}
