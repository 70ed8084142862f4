/*
 * Lists someone's friends in a profile dialog: avatar, nickname, a description line and a status
 * area whose state follows friendStatus and whether the row is the logged-in user. Taps on the
 * status area go to the page through the adapter's child-click listener.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.widget.TextView;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendInfoModel;

import java.util.ArrayList;

/**
 * 某人的好友列表（个人主页弹窗）。右边的状态：已是好友不显示，已申请显示"已发送"，否则显示"添加"（rlStatus 可点）。
 */
public class FriendAdapter extends BaseRecyclerAdapter<FriendInfoModel, BaseViewHolder> {

    public FriendAdapter() {
        super(R.layout.item_mine_friend, new ArrayList<>());
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendInfoModel item) {
        ImageLoader.loadAvatar(helper.getView(R.id.ivAvatar), item.headImg, item.gender);
        helper.setText(R.id.tvName, item.nickName);
        // The relation text takes priority; with none, the post count is shown instead, e.g.
        // dynamicCnt 5 gives "5条动态".
        helper.setText(R.id.tvDesc, TextUtils.isEmpty(item.relation)
                ? String.format("%d条动态", item.dynamicCnt) : item.relation);
        helper.addOnClickListener(R.id.rlStatus);
        TextView statusView = helper.getView(R.id.tvStatus);
        // The logged-in user's own row never offers adding; TextUtils.equals compares the two ids
        // and also accepts nulls.
        if (item.friendStatus == 1 || TextUtils.equals(item.userId, UserSession.getInstance().getUserId())) {
            helper.setGone(R.id.rlStatus, false);
        } else if (item.friendStatus == 2) {
            // Pending requests (status 2) show an unselected "sent" label, while every other
            // status falls through to a selected "add" label; the status area is still clickable
            // in both cases.
            helper.setGone(R.id.rlStatus, true);
            statusView.setSelected(false);
            statusView.setText(R.string.has_been_sent);
        } else {
            helper.setGone(R.id.rlStatus, true);
            statusView.setSelected(true);
            statusView.setText(R.string.add);
        }
    }
}
