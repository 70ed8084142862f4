/*
 * Shows the songs of one music sheet in a room and lets the room owner play them, switch the play
 * mode and, on their own sheet, delete them. For the room owner the songs come from SongManager's
 * cache for the sheet; when that cache is empty, or for any other user, they come from
 * SongListViewModel, and each loaded list is written back to SongManager. SongManager also holds
 * the current sheet, the current song and the play mode, which this fragment both reads and
 * changes. Changes are posted as PlaySongSelectEvent and come back through onPlaySongChangeEvent
 * and songChangeListener, which refresh the highlighted row and the mode label.
 */
package com.bralerix.youth.room.fragment.listen;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.EmptyTextView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.event.room.PlaySongSelectEvent;
import com.bralerix.youth.helper.EventBusHelper;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.model.room.SongListModel;
import com.bralerix.youth.room.adapter.SongAdapter;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.manager.SongManager;
import com.bralerix.youth.room.model.SongPlayMode;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.viewmodel.room.listen.MusicSheetViewModel2;
import com.bralerix.youth.viewmodel.room.listen.SongListViewModel;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>音乐列表</p>
 */

public class ListenSheetSongListFragment extends BaseFragment {
    @BindView(R.id.tvPlayMode)
    TextView tvPlayMode;
    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;
    @BindView(R.id.llWhosSheet)
    LinearLayout llWhosSheet;
    @BindView(R.id.ivWhosAvatar)
    ImageView ivWhosAvatar;
    @BindView(R.id.tvWhosSheetName)
    TextView tvWhosSheetName;
    /**
     * sheet is the model passed to newInstance. sheetId and isOwner come from it in parseArguments
     * and stay 0 and false when it is absent.
     */
    private RoomMusicSheetModel sheet;
    private long sheetId;
    /**
     * songCount is the number of rows last shown, or left after a removal, and is the value every
     * getPlayModeText call receives.
     */
    private int songCount;

    private SongListViewModel sheetViewModel;
    private MusicSheetViewModel2 songViewModel;
    private SongAdapter adapter;
    /**
     * isOwner means the current user owns this sheet, which is separate from
     * RoomManager.isOwner(). Rows can be long-pressed for deletion only when both are true.
     */
    private boolean isOwner;
    /**
     * Keeps the highlighted row in step with SongManager. When the playing song changes and
     * belongs to this sheet, that song is marked as playing; otherwise any highlight is cleared.
     * It is added in registerListeners and removed in onDestroyView.
     */
    SongManager.SongChangeListener songChangeListener = new SongManager.SongChangeListener() {
        @Override
        public void onSongChange(SongDetailModel song, long songSheetId) {
            if (null != adapter) {
                if (adapter.isPlayingSheet(songSheetId)) {
                    adapter.setPlayingSong(song.getMusicId());
                } else {
                    adapter.clearPlaying();
                }
            }
        }
    };

    /**
     * Stores the sheet under the key "model". parseArguments reads it back with the same key, so
     * the two must stay in sync.
     */
    public static ListenSheetSongListFragment newInstance(RoomMusicSheetModel model) {
        ListenSheetSongListFragment fragment = new ListenSheetSongListFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", model);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_song_list;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // If no model is stored, sheet stays null and sheetId stays 0, so the cache lookup and the
        // load below run for sheet 0.
        sheet = (RoomMusicSheetModel) savedInstanceState.getSerializable("model");
        if (sheet != null) {
            sheetId = sheet.getMusicSheetId();
            isOwner = UserSession.isSelf(sheet.getUserId());
        }
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        recyclerSong.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter gets sheetId so that songChangeListener can ask it whether the changed
        // song's sheet is this one.
        adapter = new SongAdapter(sheetId);
        recyclerSong.setAdapter(adapter);

        // Only the room owner sees the mode label and the sheet-owner row, and only the owner uses
        // the cached songs. Every other user always loads the list through SongListViewModel.
        if (RoomManager.isOwner()) {
            tvPlayMode.setVisibility(View.VISIBLE);
            llWhosSheet.setVisibility(View.VISIBLE);
            // The icon follows the current global play mode: RANDOM gets the random icon, and any
            // other mode gets the list-loop icon.
            if (SongManager.getInstance().getPlayMode() == SongPlayMode.RANDOM) {
                tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_rdm_icon, 0, 0, 0);
            } else {
                tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_list_loop_icon, 0, 0, 0);
            }

            if (sheet != null) {
                ImageLoader.loadImage(ivWhosAvatar, sheet.getHeadImg(), R.drawable.ic_default_avatar, R.drawable.ic_default_avatar);
                tvWhosSheetName.setText(!TextUtils.isEmpty(sheet.getSheetDesc()) ? sheet.getSheetDesc() : "");
            }

            List<SongDetailModel> localSongs = SongManager.getInstance().getSongs(sheetId);
            // A null or empty cache starts a load. Its result arrives in onSongListLoaded, which
            // also fills the cache.
            if (localSongs == null || localSongs.size() == 0) {
                sheetViewModel = LViewModelProviders.of(this, SongListViewModel.class);
                sheetViewModel.getSongList().observe(this, (next) -> {
                    onSongListLoaded(next);
                });
                sheetViewModel.loadSongList(sheetId);
            } else {
                showSongs(localSongs);
                // showSongs has just set songCount, so the label uses the cached list size.
                tvPlayMode.setText(SongManager.getInstance().getPlayModeText(localSongs.size()));
            }
        } else {
            sheetViewModel = LViewModelProviders.of(this, SongListViewModel.class);
            sheetViewModel.getSongList().observe(this, (next) -> {
                onSongListLoaded(next);
            });
            sheetViewModel.loadSongList(sheetId);
        }

        // Deletions confirmed in showDeleteConfirm go through this view model and come back here
        // as the removed position.
        songViewModel = LViewModelProviders.of(this, MusicSheetViewModel2.class);
        songViewModel.removeSongData().observe(this, (position) -> {
            onSongRemoved(position.intValue());
        });
        // This runs last because the item listeners need the adapter created above.
        registerListeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with addSongChangeListener in registerListeners, so SongManager stops calling into
        // this fragment once its view is gone. Each new view registers again in initView.
        SongManager.getInstance().removeSongChangeListener(songChangeListener);
    }

    private void registerListeners() {
        SongManager.getInstance().addSongChangeListener(songChangeListener);

        // Rows can be tapped only by the room owner; long-press delete also needs the sheet to be
        // the user's own.
        if (RoomManager.isOwner()) {
            adapter.setOnItemClickListener((BaseRecyclerAdapter adapter, View v, int position) -> {
                playSong(adapter, v, position);
            });

            if (isOwner) {
                adapter.setOnItemLongClickListener((BaseRecyclerAdapter adapter, View v, int position) -> {
                    return showDeleteConfirm(adapter, v, position);
                });
            }
        }

        // Taps on the mode label reach tvPlayModeClick only while it is clickable, which means
        // only for the room owner.
        tvPlayMode.setClickable(RoomManager.isOwner());
    }

    private void playSong(BaseRecyclerAdapter adapter, View v, int position) {
        // Fast repeated taps are dropped, so one song is not selected twice.
        if (ClickGuard.isFastClick()) {
            return;
        }

        SongDetailModel model = (SongDetailModel) adapter.getItem(position);
        // The tapped song is marked and made current before the redraw, so the redraw shows it as
        // playing.
        model.setPlayStatus(1);
        SongManager.getInstance().setCurrentSong(model);
        this.adapter.notifyDataSetChanged();

        // 当前播放音乐歌单
        long currentSheetId = SongManager.getInstance().getCurrentSheetId();
        // currentSheetId is read before setCurrentSheetId overwrites it. If this sheet was already
        // playing, the event carries only the song; otherwise it also carries the previous sheet.
        // For example, if sheet 5 is playing and a song in sheet 8 is tapped, the event carries
        // the song and 5.
        boolean isCurrentSheet = currentSheetId == sheetId;
        model.setMusicSheetId(sheetId);
        SongManager.getInstance().setCurrentSheetId(sheetId);
        if (isCurrentSheet) {
            EventBusHelper.post(new PlaySongSelectEvent(1, model));
        } else {
            EventBusHelper.post(new PlaySongSelectEvent(1, model, currentSheetId));
        }
    }

    private boolean showDeleteConfirm(BaseRecyclerAdapter adapter, View v, int position) {
        // The model and position are captured now and used only if the user confirms; the cancel
        // button has no listener.
        SongDetailModel model = (SongDetailModel) adapter.getItem(position);
        DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.query_delete_music),
                ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure),
                null, (View view) -> {
                    deleteSong(model, position, view);
                }).show();
        // Returns true whether or not the dialog is confirmed. Deletion happens later, in
        // onSongRemoved.
        return true;
    }

    private void deleteSong(SongDetailModel model, int position, View v) {
        // The list is not changed here. The view model reports the position back through
        // removeSongData, which onSongRemoved handles.
        songViewModel.deleteSong(model.getMusicId(), position);
    }

    private void onSongRemoved(int position) {
        if (adapter != null) {
            // SongManager removes the song at this position for the sheet and returns the count
            // that the label then shows.
            songCount = SongManager.getInstance().removeSong(sheetId, position);
            // 移除后空列表
            if (adapter.getData().size() == 0) {
                tvPlayMode.setVisibility(View.GONE);
                showEmptyView();
            } else {
                tvPlayMode.setText(SongManager.getInstance().getPlayModeText(songCount));
            }
            adapter.notifyItemRemoved(position);
        }
    }

    private void onSongListLoaded(SongListModel songListModel) {
        // A null result or a null list is treated as empty: the mode label hides, the empty view
        // shows, and the cache is left unchanged.
        if (songListModel == null || songListModel.getList() == null) {
            tvPlayMode.setVisibility(View.GONE);
            showEmptyView();
            return;
        }

        // The loaded list is cached under sheetId, so a later view of the same sheet by the room
        // owner skips the load.
        SongManager.getInstance().setSongs(sheetId, songListModel.getList());
        showSongs(songListModel.getList());

        // An empty list also hides the sheet-owner row that initView showed for the room owner.
        if (songListModel.getList().size() == 0) {
            showEmptyView();
            tvPlayMode.setVisibility(View.GONE);
            llWhosSheet.setVisibility(View.GONE);
        } else {
            if (RoomManager.isOwner()) {
                llWhosSheet.setVisibility(View.VISIBLE);
                tvPlayMode.setVisibility(View.VISIBLE);
            }
            // showSongs set songCount just above.
            tvPlayMode.setText(SongManager.getInstance().getPlayModeText(songCount));
        }
    }

    private void showEmptyView() {
        // The empty view is created once per adapter; later calls keep the existing one.
        if (adapter.getEmptyView() == null) {
            EmptyTextView emptyTextView = new EmptyTextView(context);
            emptyTextView.showContent(ColorUtils.getString(R.string.empty_sheet_music), 60);
            adapter.setEmptyView(emptyTextView);
        }
    }


    @OnClick(R.id.tvPlayMode)
    public void tvPlayModeClick() {

        // 当前播放音乐歌单
        long currentSheetId = SongManager.getInstance().getCurrentSheetId();
        // The previous current sheet is read before togglePlayMode, which receives this sheet's
        // id. This lets the event below tell whether the toggle concerns the sheet already
        // playing.
        boolean isCurrentSheet = currentSheetId == sheetId;

        SongManager.getInstance().togglePlayMode(sheetId);
        tvPlayMode.setText(SongManager.getInstance().getPlayModeText(songCount));

        // The toast and the icon follow the mode after the toggle: ORDER shows the list-loop icon,
        // and anything else shows the random icon.
        if (SongManager.getInstance().getPlayMode() == SongPlayMode.ORDER) {
            ToastUtils.show(R.string.music_play_mode_order);
            tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_list_loop_icon, 0, 0, 0);
        } else {
            ToastUtils.show(R.string.music_play_mode_random);
            tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_rdm_icon, 0, 0, 0);
        }

        // If this sheet is already playing, a plain mode-change event is enough. Otherwise the
        // event also carries the current song and the previous sheet, and this list is redrawn at
        // once.
        if (isCurrentSheet) {
            EventBusHelper.post(new PlaySongSelectEvent(3));
        } else {
            EventBusHelper.post(new PlaySongSelectEvent(3, SongManager.getInstance().getCurrentSong(),
                    currentSheetId));
            adapter.notifyDataSetChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaySongChangeEvent(PlaySongSelectEvent event) {
        // A type 2 event redraws only when it concerns this sheet, and each such redraw is logged.
        if (event.getType() == 2) {
            if (event.getSheetId() == sheetId) {
                adapter.notifyDataSetChanged();
                LogUtils.log("song change event");
            }
        } else if (event.getType() == 1 || event.getType() == 3) {  // 1: 选中歌曲, 3: 切换播放模式
            if (event.getSheetId() == sheetId) {
                adapter.notifyDataSetChanged();
            }
            // A type 3 event also refreshes the label and icon from the global mode, so every open
            // sheet list shows the same mode. The check skips this when tvPlayMode is null.
            if (event.getType() == 3 && tvPlayMode != null) {
                tvPlayMode.setText(SongManager.getInstance().getPlayModeText(songCount));
                if (SongManager.getInstance().getPlayMode() == SongPlayMode.RANDOM) {
                    tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_rdm_icon, 0, 0, 0);
                } else {
                    tvPlayMode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.room_list_loop_icon, 0, 0, 0);
                }
            }
        }
    }

    private void showSongs(List<SongDetailModel> songs) {
        // Replaces the rows, records their count for the mode label, then scrolls to the playing
        // song.
        adapter.setNewData(songs);

        songCount = songs.size();

        scrollToPlayingSong();
    }

    private void scrollToPlayingSong() {
        // Scrolling happens only when this sheet is the one playing.
        if (sheetId != SongManager.getInstance().getCurrentSheetId() || adapter == null) {
            return;
        }

        List<SongDetailModel> data = adapter.getData();
        int dataSize = data.size();
        int playingPos = -1;
        for (int i = 0; i < dataSize; i++) {
            // Rows are matched with equals against the current song. The first match wins, and no
            // match leaves playingPos at -1.
            if (data.get(i).equals(SongManager.getInstance().getCurrentSong())) {
                playingPos = i;
                break;
            }
        }
        // A song in the first three rows needs no scroll. Otherwise the list scrolls to two rows
        // above the song: position 10 of 20 scrolls to 8. Near the end, at position 18 or 19 of
        // 20, it scrolls to the song itself.
        if (playingPos != -1 && playingPos > 2) {
            if (playingPos >= dataSize - 2) {
                recyclerSong.scrollToPosition(playingPos);
            } else {
                recyclerSong.scrollToPosition(playingPos - 2);
            }
        }
    }
}
