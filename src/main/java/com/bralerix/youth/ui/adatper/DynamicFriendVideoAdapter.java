/*
 * Lists friends' video entries, showing each friend's avatar and nickname. Read entries get a
 * muted name color and background, and unread entries get the stronger pair.
 */
package com.bralerix.youth.ui.adatper;

import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.DyFriendVideoModel;

import java.util.ArrayList;

public class DynamicFriendVideoAdapter extends BaseQuickAdapter<DyFriendVideoModel, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, DyFriendVideoModel item) {
        renderItem(helper, item);
    }

    public DynamicFriendVideoAdapter() {
        super(R.layout.item_dynamic_friend_video, new ArrayList<>());
    }

    protected void renderItem(BaseViewHolder helper, DyFriendVideoModel item) {
        TextView tvBg = helper.getView(R.id.tvBg);
        ImageView ivCover = helper.getView(R.id.ivCover);
        TextView tvName = helper.getView(R.id.tvName);
        // The read flag chooses both the name color and the background drawable. Setting both in
        // each branch keeps recycled rows from keeping the other state.
        if (item.isRead()) {
            tvName.setTextColor(ColorUtils.getColor(R.color.gray_a5afb5));
            tvBg.setBackground(ColorUtils.getDrawable(R.drawable.shape_ffa8c2_ffd0b4));
        } else {
            tvName.setTextColor(ColorUtils.getColor(R.color.color_10133B));
            tvBg.setBackground(ColorUtils.getDrawable(R.drawable.shape_ff3e8b_ffa56b));
        }
        // The default avatar resource is passed for both fallback arguments of loadAvatar.
        ImageLoader.loadAvatar(ivCover, item.getHeadImg(), Integer.valueOf(R.drawable.ic_default_avatar), R.drawable.ic_default_avatar);
        tvName.setText(item.getNickName());
    }
}
