/*
 * Lists group members for multi-selection. bindMember fills each row and wires its checkbox to
 * toggleSelect and its info area to openProfile. The chosen user IDs live in selectedIds, which
 * both rebinding and toggling read, so a recycled row shows the selection of the member it now
 * holds. getSelectedIds hands that same list to the caller.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.CheckableImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.model.team.TeamUnLoginMemberModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 未登录进组的成员
 */
public class TeamUnLoginMemberAdapter extends BaseQuickAdapter<TeamUnLoginMemberModel, BaseViewHolder> {

    /**
     * User IDs of the checked members, in the order they were checked.
     */
    private List<String> selectedIds = new ArrayList<>();

    public TeamUnLoginMemberAdapter(ArrayList<TeamUnLoginMemberModel> models) {
        super(R.layout.item_unlogin_member, models);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeamUnLoginMemberModel model) {
        bindMember(helper, model);
    }

    public List<String> getSelectedIds() {
        return selectedIds;
    }

    /**
     * 绑定成员数据
     *
     * @param model TeamUnLoginMemberModel
     */
    protected void bindMember(BaseViewHolder holder, TeamUnLoginMemberModel model) {
        ImageView ivHead = holder.getView(R.id.ivAvatar);
        ImageLoader.loadAvatar(ivHead, model.getHeadImg(), model.getGender());
        // Nickname is shortened to a limit of 5, and a missing description becomes an empty string
        // so no earlier row's text remains.
        holder.setText(R.id.tvNickName, EditTextUtils.ellipsize(model.getNickName(), 5));
        holder.setText(R.id.tvDesc, !TextUtils.isEmpty(model.getDesc()) ? model.getDesc() : "");
        SuperTextView stvFriend = holder.getView(R.id.stvFriend);
        if (model.isFriend()) {
            stvFriend.setVisibility(View.VISIBLE);
            stvFriend.setText("\u4f60\u7684\u597d\u53cb");
        } else {
            stvFriend.setVisibility(View.GONE);
        }
        CheckableImageView checkImg = holder.getView(R.id.checkImg);
        // Check state comes from selectedIds rather than from the view, because the view may have
        // been bound to another member before.
        checkImg.setChecked(selectedIds.contains(model.getUserId()));
        checkImg.setOnClickListener(v -> toggleSelect(checkImg, model, v));
        LinearLayout llUserInfo = holder.getView(R.id.llUserInfo);
        llUserInfo.setOnClickListener(v -> openProfile(model, v));
    }

    /**
     * Reads the checkbox before flipping it. If it is checked, the ID is removed; if unchecked,
     * the ID is added; then the view toggles to match. Since rebinding sets the check from
     * selectedIds, the two stay in step and an ID is not added twice.
     */
    private void toggleSelect(CheckableImageView checkImg, TeamUnLoginMemberModel model, View v) {
        if (checkImg.isChecked()) {
            selectedIds.remove(model.getUserId());
        } else {
            selectedIds.add(model.getUserId());
        }
        checkImg.toggle();
    }

    /**
     * Opens the member's profile, passing the TYPE_136 source type.
     */
    private void openProfile(TeamUnLoginMemberModel model, View v) {
        PersonalCenterActivity.startWithFromType(getContext(), model.getUserId(), AddFriendAnalyticType.TYPE_136.getType());
    }
}
