/*
 * Binds room tiles. tagText turns attributeType into the corner label, and both the music line and
 * the tag hide when they have nothing to show.
 */
package com.bralerix.youth.room.adapter;

import android.text.TextUtils;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomListItemModel;

/**
 * 房间格子：背景图、房间名、在放的歌、在线人数，以及新房/热门/官方推荐的角标
 */
public class RoomListAdapter extends BaseRecyclerAdapter<RoomListItemModel, BaseViewHolder> {

    public RoomListAdapter() {
        super(R.layout.item_room_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomListItemModel item) {
        // The radius 8f is passed as is, without going through dp2px.
        ImageLoader.loadRoundImage(helper.getView(R.id.ivRoomBg), item.getBgImg(), 8f);
        // The music line hides whenever the music name is null or empty.
        helper.setText(R.id.tvRoomName, item.getName())
                .setText(R.id.tvOnlineNum, item.getOnLineNum() + "人在线")
                .setText(R.id.tvMusicName, item.getMusicName())
                .setGone(R.id.tvMusicName, !TextUtils.isEmpty(item.getMusicName()));
        // Any attributeType outside the three constants gives null, and a null tag hides the tag
        // view.
        String tag = tagText(item.getAttributeType());
        helper.setText(R.id.tvRoomTag, tag)
                .setGone(R.id.tvRoomTag, tag != null);
    }

    private static String tagText(int attributeType) {
        switch (attributeType) {
            case RoomListItemModel.ROOM_ICON_NEW:
                return "新房";
            case RoomListItemModel.ROOM_ICON_HOT:
                return "热门";
            case RoomListItemModel.ROOM_ICON_RECOMMEND:
                return "官方推荐";
            default:
                return null;
        }
    }
}
