/*
 * Binds resident rows whose layout follows the item's flags. status decides between the
 * agree/ignore buttons and the rank and days fields, isOwner swaps the rank for an owner tag, and
 * showDivider and gray change the row's look. Each row registers its child click and long-click
 * views so the host gets those events by view id.
 */
package com.bralerix.youth.room.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.ResidentModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 驻场成员列表。status 1 是申请中的人（房主可同意或忽略），2 是驻场歌手（排名、驻场天数，
 * 房主本人标出“房主”）；showDivider 的行上面有分割线，gray 的行变淡。头像、同意、忽略的点击
 * 和整行长按交给子 view 的监听。
 */
public class ResidentAdapter extends BaseRecyclerAdapter<ResidentModel, BaseViewHolder> {

    public ResidentAdapter(List<ResidentModel> data) {
        super(R.layout.item_room_resident, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ResidentModel item) {
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        ImageLoader.loadAvatar(ivAvatar, item.headImg, item.gender);
        // Any status other than 1 counts as not applying, so rank and days can show for it.
        boolean applying = item.status == 1;
        // Rank is shown only for rows that are not applying and not the owner, with a rank above
        // 0. The resident days need a non-applying row with non-empty text.
        helper.setText(R.id.tvNickname, item.nickName)
                .setGone(R.id.vDivider, item.showDivider)
                .setGone(R.id.stvAgree, applying)
                .setGone(R.id.stvIgnore, applying)
                .setGone(R.id.tvRank, !applying && !item.isOwner && item.rank > 0)
                .setText(R.id.tvRank, String.valueOf(item.rank))
                .setGone(R.id.tvOwnerTag, item.isOwner)
                .setGone(R.id.tvResidentDays, !applying && !TextUtils.isEmpty(item.residentDays))
                .setText(R.id.tvResidentDays, item.residentDays);
        // Alpha is set both ways on every bind, so a recycled row that was gray returns to full
        // opacity.
        helper.itemView.setAlpha(item.gray ? 0.5f : 1f);
        // Registered on every bind. Taps on the avatar, agree and ignore, and long presses on the
        // whole row, reach the host's listeners by view id.
        helper.addOnClickListener(R.id.ivAvatar, R.id.stvAgree, R.id.stvIgnore)
                .addOnLongClickListener(R.id.clResident);
    }
}
