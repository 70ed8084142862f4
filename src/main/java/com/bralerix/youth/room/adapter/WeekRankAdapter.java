/*
 * Binds the room's weekly contribution list. Rank comes from the row position. The top three show
 * a medal image instead of a number, and both views are set on every bind so recycled rows switch
 * back correctly.
 */
package com.bralerix.youth.room.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.CRoomRankModel;

/**
 * 房间本周贡献榜：名次（前三名用奖牌图）、头像、昵称、贡献的音符
 */
public class WeekRankAdapter extends BaseRecyclerAdapter<CRoomRankModel, BaseViewHolder> {

    public WeekRankAdapter() {
        super(R.layout.item_week_rank);
    }

    @Override
    protected void convert(BaseViewHolder helper, CRoomRankModel item) {
        // With no header, layout position 0 gives rank 1.
        int rankNo = helper.getLayoutPosition() - getHeaderLayoutCount() + 1;
        TextView tvRankNo = helper.getView(R.id.tvRankNo);
        ImageView ivRankNo = helper.getView(R.id.ivRankNo);
        // The text view is hidden and the image shown for ranks 1 to 3. The else branch reverses
        // this for rank 4 and beyond.
        if (rankNo <= 3) {
            tvRankNo.setVisibility(View.GONE);
            ivRankNo.setVisibility(View.VISIBLE);
            ivRankNo.setImageResource(rankNo == 1 ? R.drawable.room_ranking_frist
                    : rankNo == 2 ? R.drawable.room_ranking_second : R.drawable.room_ranking_third);
        } else {
            ivRankNo.setVisibility(View.GONE);
            tvRankNo.setVisibility(View.VISIBLE);
            tvRankNo.setText(String.valueOf(rankNo));
        }
        // Unlike the other avatar rows, no gender is passed here.
        ImageLoader.loadAvatar(helper.getView(R.id.ivAvatar), item.headImg);
        helper.setText(R.id.tvNickName, item.nickName);
        // The note count is formatted into the contribution string resource.
        helper.setText(R.id.tvContributeCount, ColorUtils.getString(R.string.contribution_x_note, item.getMusicNoteCount()));
    }
}
