/*
 * Binds ranking rows from 4th place on. The number shown is the row position plus 4. rankType is
 * fixed per adapter and picks which level, image, name and count fields fill the row, so all rows
 * of one list take the same branch.
 */
package com.bralerix.youth.room.adapter;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.CRoomRankModel;
import com.bralerix.youth.view.AmountView;
import com.bralerix.youth.view.UserLevelView;

import java.util.List;

/**
 * 排行榜第 4 名起的条目（前三名在 RoomRankHeaderView 里）。
 * rankType 与头部一致：1 送礼榜（财富等级），2 魅力榜（DJ 等级），其他为房间榜（房间等级、背景、经验）。
 */
public class RoomRankAdapter extends BaseRecyclerAdapter<CRoomRankModel, BaseViewHolder> {

    /**
     * 前三名在头部，列表从第 4 名开始
     */
    private static final int FIRST_RANK_IN_LIST = 4;

    /**
     * final, so a recycled row never carries settings from another branch, such as the room
     * branch's count colour.
     */
    private final int rankType;

    public RoomRankAdapter(List<CRoomRankModel> data, int rankType) {
        super(R.layout.item_room_rank, data);
        this.rankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CRoomRankModel item) {
        // With no header, the first row has index 0 and shows 0 + 4 = 4.
        int index = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.setText(R.id.tvRankNo, String.valueOf(index + FIRST_RANK_IN_LIST));
        ImageView ivAvatar = helper.getView(R.id.ivAvatar);
        UserLevelView levelView = helper.getView(R.id.levelView);
        AmountView tvCount = helper.getView(R.id.tvCount);
        // The gift and charm branches differ only in the level they show. Both use the user's head
        // image, nickname and note count.
        if (rankType == 2) {
            levelView.setDjLevel(item.djLevel);
            ImageLoader.loadImage(ivAvatar, item.headImg, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
            helper.setText(R.id.tvNickName, item.nickName);
            tvCount.setRankNote(item.getMusicNoteCount());
        } else if (rankType == 1) {
            levelView.setRankWealthLevel(item.wealthLevel);
            ImageLoader.loadImage(ivAvatar, item.headImg, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
            helper.setText(R.id.tvNickName, item.nickName);
            tvCount.setRankNote(item.getMusicNoteCount());
        } else {
            // The room branch uses the room's level, its background image as the avatar, its name,
            // and its experience drawn in a fixed colour.
            levelView.setRoomLevel(item.getLevel());
            ImageLoader.loadImage(ivAvatar, item.getBgImg(), R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
            helper.setText(R.id.tvNickName, item.getName());
            tvCount.setColor(ColorUtils.getColor(R.color.color_FF4C73));
            tvCount.setFormatCount(item.getExperience());
        }
    }
}
