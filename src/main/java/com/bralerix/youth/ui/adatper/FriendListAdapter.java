/*
 * Shows recommended users on the add-friend page: avatar, nickname, an info line with registration
 * days and post count, and an add button whose visibility, enabled state and label follow
 * friendStatus. Taps on the button and the avatar reach the page through the adapter's child-click
 * listener.
 */
package com.bralerix.youth.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendInfoModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.Locale;

/**
 * 添加好友页的推荐用户：头像、昵称、注册天数和动态数，右边“加好友”按钮；
 * friendStatus 1 已是好友（不显示按钮），2 已申请（按钮不可点）。
 */
public class FriendListAdapter extends BaseRecyclerAdapter<FriendInfoModel, BaseViewHolder> {

    public FriendListAdapter() {
        super(R.layout.item_add_friend_row);
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInfoModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.headImg, item.gender);
        helper.setText(R.id.tvName, item.nickName);
        // registDays 30 and dynamicCnt 4 give "来到 Youth 30 天 · 4 条动态".
        helper.setText(R.id.tvInfo, String.format(Locale.CHINA, "来到 Youth %d 天 · %d 条动态", item.registDays, item.dynamicCnt));
        TextView tvAddBtn = helper.getView(R.id.tvAddBtn);
        if (item.friendStatus == 1) {
            tvAddBtn.setVisibility(View.GONE);
        } else {
            tvAddBtn.setVisibility(View.VISIBLE);
            // Status 2 keeps the button visible but disabled with the "sent" label; every other
            // status except 1 gets an enabled "add" button.
            tvAddBtn.setEnabled(item.friendStatus != 2);
            tvAddBtn.setText(item.friendStatus == 2 ? R.string.has_been_sent : R.string.add);
        }
        // Both ids are registered on every bind, so the page has to check the clicked view id to
        // tell an add from an avatar tap.
        helper.addOnClickListener(R.id.tvAddBtn, R.id.ivAvatar);
    }
}
