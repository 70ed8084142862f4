/*
 * Binds each person who clocked in under a label: the avatar view is loaded through
 * ImageLoader.loadAvatar with the head image and gender, and the nickname goes into the name text.
 */
package com.bralerix.youth.ui.adatper.clockin;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.clockin.ClockUserModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 在同一标签下打卡的人：头像和昵称。
 */
public class ClockUserAdapter extends BaseRecyclerAdapter<ClockUserModel, BaseViewHolder> {

    public ClockUserAdapter() {
        super(R.layout.item_clock_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockUserModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.getHeadImg(), item.getGender());
        helper.setText(R.id.tvName, item.getNickName());
    }
}
