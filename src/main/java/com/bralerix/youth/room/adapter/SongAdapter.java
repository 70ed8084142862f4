/*
 * Lists the songs of one playlist and marks the one that is playing. setPlayingSong and
 * clearPlaying set playingMusicId and redraw all rows, and convert turns that field, or each
 * song's own playStatus while the field is still null, into the playing icon and name colour.
 */
package com.bralerix.youth.room.adapter;

import android.text.TextUtils;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;

/**
 * 歌单里的歌。列表属于一个歌单 (sheetId)，正在播放的那首高亮；还没收到播放通知时，按歌曲自己的
 * playStatus（1 为播放中）显示。
 */
public class SongAdapter extends BaseRecyclerAdapter<SongDetailModel, BaseViewHolder> {

    private final long sheetId;
    /**
     * Three states. null means no playing notice yet, so each song's playStatus decides. "" means
     * none is highlighted. Any other value highlights the song with an equal musicId.
     */
    private String playingMusicId;

    public SongAdapter(long sheetId) {
        super(R.layout.item_room_song);
        this.sheetId = sheetId;
    }

    /**
     * 正在播放的歌单是不是这个列表的歌单
     */
    public boolean isPlayingSheet(long playingSheetId) {
        return playingSheetId == sheetId;
    }

    public void setPlayingSong(String musicId) {
        playingMusicId = musicId;
        // Redraws every row, since the old and the new playing song can be anywhere in the list.
        notifyDataSetChanged();
    }

    /**
     * 别的歌单在播放时，这个列表不再高亮任何一首
     */
    public void clearPlaying() {
        playingMusicId = "";
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, SongDetailModel item) {
        // For example, with playingMusicId "a", only the song whose musicId is "a" plays. After
        // clearPlaying, none does. While the field is null, a song with playStatus 1 does.
        boolean playing = playingMusicId != null
                ? !TextUtils.isEmpty(playingMusicId) && TextUtils.equals(playingMusicId, item.getMusicId())
                : item.getPlayStatus() == 1;
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // A playing row hides its number, shows the playing icon instead and takes the highlight
        // colour.
        helper.setText(R.id.tvSongIndex, String.valueOf(position + 1))
                .setText(R.id.tvSongName, item.getMusicName())
                .setText(R.id.tvSongAuthor, item.getAuthor())
                .setGone(R.id.ivSongPlaying, playing)
                .setGone(R.id.tvSongIndex, !playing)
                .setTextColor(R.id.tvSongName, ColorUtils.getColor(playing ? R.color.color_39BBFF : R.color.color_222222));
    }
}
