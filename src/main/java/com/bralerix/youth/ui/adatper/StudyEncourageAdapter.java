/*
 * Binds encourager rows from StudyEncourageUserModel: avatar, nickname and an add-friend button
 * whose state comes from friendStatus. Taps on the avatar and the button both reach the adapter's
 * child click callback.
 */
package com.bralerix.youth.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.team.StudyEncourageUserModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 为我加油的人：头像（点开个人主页）、昵称和加好友按钮。已是好友不显示按钮，已发送申请显示“已发送”。
 */
public class StudyEncourageAdapter extends BaseRecyclerAdapter<StudyEncourageUserModel, BaseViewHolder> {

    public StudyEncourageAdapter() {
        super(R.layout.item_study_encourage);
    }

    public void setData(List<StudyEncourageUserModel> list) {
        setNewData(list);
    }

    /**
     * Empties the data list in place, then redraws.
     */
    public void clear() {
        getData().clear();
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyEncourageUserModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.getHeadImg(), item.getGender());
        helper.setText(R.id.tvName, item.getNickName());
        TextView tvAddBtn = helper.getView(R.id.tvAddBtn);
        // Status 1 hides the button. Status 2 shows "has_been_sent" unselected. Any other value
        // shows "add" selected.
        if (item.getFriendStatus() == 1) {
            tvAddBtn.setVisibility(View.GONE);
        } else if (item.getFriendStatus() == 2) {
            tvAddBtn.setVisibility(View.VISIBLE);
            tvAddBtn.setSelected(false);
            tvAddBtn.setText(R.string.has_been_sent);
        } else {
            tvAddBtn.setVisibility(View.VISIBLE);
            tvAddBtn.setSelected(true);
            tvAddBtn.setText(R.string.add);
        }
        // Both views are registered on every bind, so the host tells avatar taps from button taps
        // by view id.
        helper.addOnClickListener(R.id.tvAddBtn, R.id.ivAvatar);
    }
}
