/*
 * Binds playlist tiles, and row 0 is always the import entry. The selection is kept as a sheet id,
 * not a position. setSelected stores that id and redraws every row, getSelectedPosition searches
 * the data for it, and convert puts the check mark on the tile whose id matches. type sets the
 * cover size and whether the song count appears.
 */
package com.bralerix.youth.room.adapter;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.DensityUtil;

/**
 * 歌单格子。第 0 项是“导入歌单”入口（没有歌单 id），其余是歌单，选中的那个按歌单 id 标出。
 * type 0 是建房时的大格子（带歌曲数），type 1 是编辑房间时的小格子。
 */
public class MusicSheetAdapter extends BaseRecyclerAdapter<RoomMusicSheetModel, BaseViewHolder> {

    /**
     * 0 gives 96dp covers with a song count. Any other value gives 56dp covers without one.
     */
    private final int type;
    private long selectedSheetId;

    public MusicSheetAdapter(long selectedSheetId, int type) {
        super(R.layout.item_room_music_sheet);
        this.selectedSheetId = selectedSheetId;
        this.type = type;
    }

    /**
     * position 只用来判断是不是导入入口；选中按 sheetId 记，所以翻页、刷新后仍能找到
     */
    public void setSelected(int position, long sheetId) {
        // Taps on the import entry leave the current selection as it was.
        if (position == 0) {
            return;
        }
        // Every row is redrawn because the old and the new check mark can be on any rows.
        selectedSheetId = sheetId;
        notifyDataSetChanged();
    }

    /**
     * 选中歌单在数据里的位置，没有选中时为 -1
     */
    public int getSelectedPosition() {
        // Starts at 1 so the import entry can never match. If two sheets share an id, the first
        // one wins.
        for (int i = 1; i < getData().size(); i++) {
            if (getData().get(i).getMusicSheetId() == selectedSheetId) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void convert(BaseViewHolder helper, RoomMusicSheetModel item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        boolean importEntry = position == 0;
        ImageView ivCover = helper.getView(R.id.ivSheetCover);
        // Worked out on each bind from type: dp2px(96f) when type is 0, dp2px(56f) otherwise.
        int coverSize = DensityUtil.dp2px(type == 0 ? 96f : 56f);
        ivCover.getLayoutParams().width = coverSize;
        ivCover.getLayoutParams().height = coverSize;
        // The import entry gets the fixed add icon, because it has no cover image of its own.
        if (importEntry) {
            ivCover.setImageResource(R.drawable.room_icon_add);
        } else {
            ImageLoader.loadRoundImage(ivCover, item.getBgImg(), DensityUtil.dp2px(6f));
        }
        // The count text is set on every row but shown only when type is 0 and the row is not the
        // import entry. The check mark needs a non-entry row whose id equals selectedSheetId.
        helper.setText(R.id.tvSheetName, item.getMusicSheetName())
                .setGone(R.id.tvSheetCount, type == 0 && !importEntry)
                .setText(R.id.tvSheetCount, helper.itemView.getContext().getString(R.string.room_sheet_song_count, item.getCount()))
                .setGone(R.id.ivSheetSelected, !importEntry && item.getMusicSheetId() == selectedSheetId);
    }
}
