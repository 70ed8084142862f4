/*
 * Shows a checklist of friends. Each row binds an avatar, a shortened nickname, a description, a
 * check box whose state is written back to the row's FriendLockedModel, and a user-info area that
 * opens the friend's profile. getCheckedUserIds then collects the ids of all models marked
 * checked. Because the check state is kept in the models, it survives row recycling.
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
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.model.friend.FriendLockedModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.utils.EditTextUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectLockedFriendAdapter extends BaseQuickAdapter<FriendLockedModel, BaseViewHolder> {
    public SelectLockedFriendAdapter(ArrayList<FriendLockedModel> data) {
        super(R.layout.item_unlogin_member, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FriendLockedModel friendModel) {
        bindLockedFriend(baseViewHolder, friendModel);
    }

    protected void bindLockedFriend(BaseViewHolder viewHolder, final FriendLockedModel friendModel) {
        ImageView avatarView = viewHolder.getView(R.id.ivAvatar);
        ImageLoader.load(avatarView, friendModel.getHeadImg());
        // The nickname is passed through EditTextUtils.ellipsize with a limit of 5.
        viewHolder.setText(R.id.tvNickName, EditTextUtils.ellipsize(friendModel.getNickName(), 5));

        viewHolder.setText(R.id.tvDesc,
                !TextUtils.isEmpty(friendModel.getDesc()) ? friendModel.getDesc() : "");

        CheckableImageView checkImage = viewHolder.getView(R.id.checkImg);
        checkImage.setChecked(friendModel.isChecked());
        // The click listener is replaced on each bind, so it always captures the model now shown
        // in the row.
        checkImage.setOnClickListener(v -> toggleChecked(friendModel, checkImage, v));

        LinearLayout llUserInfo = viewHolder.getView(R.id.llUserInfo);
        llUserInfo.setOnClickListener(view -> openProfile(friendModel, view));

    }

    private static void toggleChecked(FriendLockedModel friendModel, CheckableImageView checkImage, View v) {
        // Both lines read the view's state before it flips, so the model and the view end up with
        // the same new value. The model's new flag follows the view's state, not its own old flag.
        friendModel.setChecked(!checkImage.isChecked());
        checkImage.setChecked(!checkImage.isChecked());
    }

    private void openProfile(FriendLockedModel friendModel, View view) {
        // Opens the profile with the TYPE_136 source type passed as the from-type.
        PersonalCenterActivity.startWithFromType(getContext(), friendModel.getUserId(), AddFriendAnalyticType.TYPE_136.getType());
    }

    /**
     * Returns ids in data order and an empty list when nothing is checked.
     */
    public List<String> getCheckedUserIds() {
        List<String> checkedIds = new ArrayList<>();
        for (FriendLockedModel friend : getData()) {
            if (friend.isChecked()) {
                checkedIds.add(friend.getUserId());
            }
        }
        return checkedIds;
    }
}
