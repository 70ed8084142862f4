/*
 * A single-choice song list for joining the mic queue. setSelectedPosition stores an index, and
 * convert compares each row's position with it to pick the selected or unselected icon.
 * sortEnabled only decides whether that icon is visible.
 */
package com.bralerix.youth.room.adapter;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

/**
 * 排麦时选歌的列表，单选。可以排麦 (sortEnabled) 时每行显示选择框，否则只是歌名列表。
 */
public class SongSelectAdapter extends BaseRecyclerAdapter<SongDetailModel, BaseViewHolder> {

    private final boolean sortEnabled;
    /**
     * -1 matches no row, so at first nothing is selected.
     */
    private int selectedPosition = -1;

    public SongSelectAdapter(boolean sortEnabled) {
        super(R.layout.item_song_select);
        this.sortEnabled = sortEnabled;
    }

    /**
     * Only stores the index. The caller has to refresh the rows for the icons to change.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, SongDetailModel item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // The icon is set even while it is hidden, so it is already right if the view is shown.
        helper.setText(R.id.tvSongName, item.getMusicName())
                .setText(R.id.tvSongAuthor, item.getAuthor())
                .setGone(R.id.ivSongSelect, sortEnabled)
                .setImageResource(R.id.ivSongSelect,
                        position == selectedPosition ? R.drawable.select_icon_sel : R.drawable.select_icon_nor);
    }
}
