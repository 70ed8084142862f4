/*
 * Shows teams in a list with load-more paging. Each row has a rounded icon, a name, an optional
 * theme tag, a description, and new-group and official badges. The ownerId given at construction
 * chooses the ownership badge. When it is non-empty, teams owned by that id are marked. Otherwise
 * teams owned by the current session user are marked.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.common.util.BusinessUIUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.model.team.TeamInfoModel;

import java.util.ArrayList;

public class FindTeamAdapter extends BaseQuickAdapter<TeamInfoModel, BaseViewHolder> implements LoadMoreModule {
    /**
     * Fixed at construction. Empty or null switches ownership marking to the current user.
     */
    private String ownerId;

    @Override
    protected void convert(BaseViewHolder helper, TeamInfoModel item) {
        renderItem(helper, item);
    }

    public FindTeamAdapter(String ownerId) {
        super(R.layout.item_find_team, new ArrayList<>());
        this.ownerId = ownerId;
    }

    protected void renderItem(BaseViewHolder helper, TeamInfoModel item) {
        ImageView ivHeadImage = helper.getView(R.id.ivTeamAvatar);
        ImageLoader.loadRoundImage(ivHeadImage, item.getIcon(),
                ColorUtils.getDimension(R.dimen.dp_5), ColorUtils.getDimension(R.dimen.dp_1));
        helper.setText(R.id.tvTeamName, item.getName());
        TextView textView = helper.getView(R.id.tvTeamTheme);
        // The tag is shown only when a theme exists. Its text prefers the group tag, but its text
        // and background colors are always keyed on the theme value.
        if (!TextUtils.isEmpty(item.getTheme())) {
            textView.setVisibility(View.VISIBLE);
            String theme = !TextUtils.isEmpty(item.getGroupTag()) ? item.getGroupTag() : item.getTheme();
            textView.setText(theme);
            textView.setTextColor(BusinessUIUtil.getTeamThemeTextColor(item.getTheme()));
            textView.setBackgroundResource(BusinessUIUtil.getTeamThemeBgColor(item.getTheme()));
        } else {
            textView.setVisibility(View.GONE);
        }
        // With an owner id, mark that owner's teams; otherwise mark the current user's own teams
        if (!TextUtils.isEmpty(ownerId)) {
            // Each branch sets only one of the two badges, so the other keeps its layout
            // visibility for the adapter's whole life.
            helper.setVisible(R.id.tvHisTeam, TextUtils.equals(ownerId, item.getOwner()));
        } else {
            helper.setVisible(R.id.tvMyTeam, UserSession.isSelf(item.getOwner()));
        }
        TextView tvTeamDesc = helper.getView(R.id.tvTeamDesc);
        // Empty group info writes "" so a recycled row does not show another team's description.
        if (!TextUtils.isEmpty(item.getGroupInfo())) {
            tvTeamDesc.setText(item.getGroupInfo());
        } else {
            tvTeamDesc.setText("");
        }
        helper.getView(R.id.ivRightArrow).setVisibility(View.VISIBLE);
        ImageView imgNewGroup = helper.getView(R.id.ivNewGroup);
        if (item.isNewGroup()) {
            imgNewGroup.setVisibility(View.VISIBLE);
        } else {
            imgNewGroup.setVisibility(View.GONE);
        }
        ImageView ivOfficial = helper.getView(R.id.ivOfficial);
        // Only getOffical() == 1 shows the official badge, and any other value hides it.
        if (item.getOffical() == 1) {
            ivOfficial.setVisibility(View.VISIBLE);
        } else {
            ivOfficial.setVisibility(View.GONE);
        }

    }
}
