/*
 * Lists the songs of one music sheet in pages and lets the user pick one. initView uses the room's
 * owner and mic state to decide whether the sort button shows, and builds the adapter to match. It
 * then observes the view model's song list and sort result before asking for page 0. Each loaded
 * page is appended, and load-more stops after a short page. A sort result shows a toast, clears
 * the song-selecting flag, posts a mic-on event and tells the listener, which the hosting dialog
 * uses to close.
 */
package com.bralerix.youth.room.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.callback.MicSuccessListener;
import com.bralerix.youth.event.room.MicOnOrOffEvent;
import com.bralerix.youth.helper.EventBusHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.model.room.SongListModel;
import com.bralerix.youth.viewmodel.room.listen.SongListViewModel;
import com.bralerix.youth.room.adapter.SongSelectAdapter;
import com.bralerix.youth.room.manager.RoomManager;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SongSelectFragment extends BaseFragment {
    private SongSelectAdapter adapter;
    @BindView(R.id.ivWhosAvatar)
    ImageView ivWhosAvatar;
    @BindView(R.id.llWhosSheet)
    LinearLayout llWhosSheet;
    private MicSuccessListener listener;
    private RoomMusicSheetModel sheetModel;
    /**
     * Sheet to load; it stays 0 when the arguments carry neither a model nor a sheetId.
     */
    private long sheetId;
    private int page = 0;
    private int pageSize = 20;
    @BindView(R.id.recyclerSong)
    RecyclerView recyclerSong;
    @BindView(R.id.tvSortBtn)
    TextView tvSortBtn;
    @BindView(R.id.tvWhosSheetName)
    TextView tvWhosSheetName;
    private SongListViewModel viewModel;

    public static SongSelectFragment newInstance(int sheetId2) {
        SongSelectFragment fragment = new SongSelectFragment();
        Bundle args = new Bundle();
        args.putInt("sheetId", sheetId2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // A serialized sheet model supplies both the header data and the id, but an explicit
        // sheetId key, as set by newInstance, is read afterwards and wins.
        if (savedInstanceState.containsKey("model")) {
            this.sheetModel = (RoomMusicSheetModel) savedInstanceState.getSerializable("model");
            RoomMusicSheetModel roomMusicSheetModel = this.sheetModel;
            if (roomMusicSheetModel != null) {
                this.sheetId = roomMusicSheetModel.getMusicSheetId();
            }
        }
        if (savedInstanceState.containsKey("sheetId")) {
            this.sheetId = savedInstanceState.getInt("sheetId");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.common_select_song_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        boolean sortEnabled = false;
        // The sheet header row only appears when a model was passed; otherwise the layout's
        // visibility is left as it is.
        if (this.sheetModel != null) {
            this.llWhosSheet.setVisibility(0);
            ImageLoader.loadImage(this.ivWhosAvatar, this.sheetModel.getHeadImg(), Integer.valueOf(R.drawable.ic_default_avatar), R.drawable.ic_default_avatar);
            String sheetDesc = !TextUtils.isEmpty(this.sheetModel.getSheetDesc()) ? this.sheetModel.getSheetDesc() : "";
            this.tvWhosSheetName.setText(sheetDesc);
        }
        // The owner sees the sort button only while the owner mic is open; anyone else sees it
        // only while not on the mic.
        if (RoomManager.isOwner(UserSession.getInstance().getUserId())) {
            if (RoomManager.isOwnerMicOpen()) {
                this.tvSortBtn.setVisibility(0);
            } else {
                this.tvSortBtn.setVisibility(8);
            }
        } else if (RoomManager.isOnMic()) {
            this.tvSortBtn.setVisibility(8);
        } else {
            this.tvSortBtn.setVisibility(0);
        }
        this.recyclerSong.setLayoutManager(new LinearLayoutManager(this.context, 1, false));
        // The adapter's sort mode follows the visibility just chosen, so the two always agree.
        if (this.tvSortBtn.getVisibility() == 0) {
            sortEnabled = true;
        }
        this.adapter = new SongSelectAdapter(sortEnabled);
        this.recyclerSong.setAdapter(this.adapter);
        this.viewModel = LViewModelProviders.of(this, SongListViewModel.class);
        this.viewModel.getSortResult().observe(this, model -> onSortSuccess(model));
        this.viewModel.getSongList().observe(this, model -> onSongsLoaded(model));
        this.viewModel.loadSongList("", this.sheetId, this.page, this.pageSize);
        setupListeners();
    }

    private void setupListeners() {
        this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseRecyclerAdapter, view, position) -> {
            onItemClick(baseRecyclerAdapter, view, position);
        });
        this.adapter.setOnLoadMoreListener(() -> loadMore(), this.recyclerSong);
    }

    /**
     * Marks a single selected row and redraws the whole list so the previous selection is cleared.
     */
    private void onItemClick(BaseRecyclerAdapter adapter2, View view, int position) {
        this.adapter.setSelectedPosition(position);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Advances the page before the request; the result arrives through the same song-list
     * observer.
     */
    private void loadMore() {
        this.page++;
        this.viewModel.loadSongList("", this.sheetId, this.page, this.pageSize);
    }

    private void onSortSuccess(BaseNullModel model) {
        ToastUtils.show(R.string.on_mic_sort_success);
        RoomManager.setSelectingSong(false);
        EventBusHelper.post(new MicOnOrOffEvent(true));
        MicSuccessListener micSuccessListener = this.listener;
        if (micSuccessListener != null) {
            micSuccessListener.onMicSuccess();
        }
    }

    private void onSongsLoaded(SongListModel songListModel) {
        // A null model or list is ignored, leaving load-more waiting. Otherwise the page is
        // appended: with pageSize 20, a full page of 20 keeps load-more on, while 7 songs end it
        // and disable it.
        if (songListModel != null && songListModel.getList() != null) {
            this.adapter.addData(songListModel.getList());
            this.adapter.notifyDataSetChanged();
            if (songListModel.getList().size() >= this.pageSize) {
                this.adapter.loadMoreComplete();
            } else {
                this.adapter.loadMoreEnd();
                this.adapter.setEnableLoadMore(false);
            }
        }
    }

    /**
     * Must be set for the sort success to reach a host; when unset, onSortSuccess still does its
     * other steps.
     */
    public void setListener(MicSuccessListener listener2) {
        this.listener = listener2;
    }
}
