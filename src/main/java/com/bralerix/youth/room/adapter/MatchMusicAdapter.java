/*
 * Binds songs matched from a playlist link into numbered rows. The caller hands over a whole
 * result list through setData, and convert fills each row from its item and its position.
 */
package com.bralerix.youth.room.adapter;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.SongDetailModel;

import java.util.List;

/**
 * 歌单链接匹配到的歌曲：序号、歌名、歌手
 */
public class MatchMusicAdapter extends BaseRecyclerAdapter<SongDetailModel, BaseViewHolder> {

    public MatchMusicAdapter() {
        super(R.layout.item_match_music);
    }

    /**
     * Replaces the list instead of appending to it, so each new match result is numbered from 1
     * again.
     */
    public void setData(List<SongDetailModel> songs) {
        setNewData(songs);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongDetailModel item) {
        // Header rows are subtracted so the first song reads 1 even when a header sits at layout
        // position 0.
        int index = helper.getLayoutPosition() - getHeaderLayoutCount();
        // A null musicName falls back to the name field. An empty but non-null musicName is still
        // shown as is.
        helper.setText(R.id.tvIndex, String.valueOf(index + 1))
                .setText(R.id.tvMusicName, item.getMusicName() != null ? item.getMusicName() : item.getName())
                .setText(R.id.tvAuthor, item.getAuthor());
    }
}
