/*
 * Shows the rooms of one category, chosen by the type argument, as a two-column grid with
 * pull-to-refresh and paging, and opens a room when a cell is tapped. initView builds the adapter
 * and the RoomListViewModel, and the view model's room-list LiveData feeds onRoomsLoaded.
 * onRoomsLoaded replaces the data when lastId is 0 and appends it otherwise, then stores the
 * model's lastId as the cursor for the next page. loadRooms and pull-to-refresh reset the cursor
 * to 0 first, while load-more reuses it. loadRooms dereferences viewModel, so initView must have
 * run before it.
 */
package com.bralerix.youth.room.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.HomeRoomModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.room.adapter.RoomListAdapter;
import com.bralerix.youth.viewmodel.room.list.RoomListViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.Collection;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SubRoomListFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private RoomListAdapter adapter;
    private int type;
    /**
     * Paging cursor: 0 marks a first-page request, and onRoomsLoaded reads it to choose between
     * replace and append before overwriting it.
     */
    private long lastId;
    private RoomListViewModel viewModel;
    /**
     * Starts at 0, so on the first onVisible the elapsed time is far above 60000 ms and rooms are
     * loaded.
     */
    private long lastPauseTime;
    /**
     * A value of 1 reports "ChatEnterRoomEvt" on a room tap; any other value reports
     * "RoomEnterEvt".
     */
    private int comeFrom;
    private  OnEmptyStateListener listener;

    /**
     * Puts the arguments into a Bundle that parseArguments reads back under the same keys.
     */
    public static SubRoomListFragment newInstance(int type, int comeFrom) {
        SubRoomListFragment fragment = new SubRoomListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("comeFrom", comeFrom);
        fragment.setArguments(bundle);
        return fragment;
    }

    public RoomListAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        type = arguments.getInt("type");
        comeFrom = arguments.getInt("comeFrom");
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // reload when the list has been hidden for more than a minute
        if ((System.currentTimeMillis() - lastPauseTime) > 60 * 1000) {
            loadRooms();
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        lastPauseTime = System.currentTimeMillis();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sub_room_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        // Two columns; the remaining arguments are spacing values handed to RecyclerUtils, one of
        // them 8dp converted to pixels.
        RecyclerUtils.setGridLayout(recyclerView, 2, 0, DensityUtil.dp2px(8.0F), 0);
        adapter = new RoomListAdapter();
        recyclerView.setAdapter(adapter);
        bindListeners();
        // The null check keeps a repeated initView from registering a second observer on the same
        // LiveData.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, RoomListViewModel.class);
            viewModel.getRoomListData().observe(this, this::onRoomsLoaded);
        }
    }

    /**
     * Always requests the first page, so the next result replaces the grid instead of being
     * appended.
     */
    public void loadRooms() {
        lastId = 0;
        viewModel.loadRoomList(type, lastId);
    }

    private void bindListeners() {
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            onItemClick(baseAdapter, view, position);
        });
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses the cursor left by the last onRoomsLoaded, so this request continues after
                // the rooms already shown.
                viewModel.loadRoomList(type, lastId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                lastId = 0;
                viewModel.loadRoomList(type, lastId);
            }
        });

    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Skips taps whose position lies beyond the current data, such as a position reported
        // against an older list.
        if (position >= this.adapter.getData().size()) return;
        RoomBasicModel room = (RoomBasicModel) this.adapter.getData().get(position);
        ChatRoomRouterActivity.enterRoom(context, room);
        if (comeFrom == 1) {
            AnalyticsAgent.onEvent("ChatEnterRoomEvt");
        } else {
            AnalyticsAgent.onEvent("RoomEnterEvt");
        }
    }

    /**
     * Example: a first page of 10 rooms replaces the data and keeps load-more on (10 >= 10); a
     * later page of 7 is appended and turns load-more off. A null model or null list also turns it
     * off. lastId is read here before it is updated at the end.
     */
    private void onRoomsLoaded(HomeRoomModel model) {
        if (model != null) {
            if (model.getRoomList() != null) {
                if (lastId == 0) {
                    adapter.setNewData(model.getRoomList());
                } else {
                    adapter.addData((Collection) model.getRoomList());
                }
                refreshLayout.setEnableLoadMore(model.getRoomList().size() >= 10);
            } else {
                refreshLayout.setEnableLoadMore(false);
            }
        } else {
            refreshLayout.setEnableLoadMore(false);
        }
        // lastId still holds the value of the request being answered, so it decides whether the
        // refresh or the load-more indicator is finished.
        if (lastId == 0) {
            refreshLayout.finishRefresh();
            if (CollectionUtils.isEmpty(adapter.getData())) {
                showEmptyView();
            }else{
                if(listener!=null){
                    listener.onEmptyStateChanged(type,false);
                }
            }
        } else {
            refreshLayout.finishLoadMore();
        }
        // With a null model the cursor is kept, so the next load-more repeats the same request.
        if (model != null) lastId=model.getLastId();
    }

    /**
     * Creates the empty view only while the adapter has none and reuses it afterwards, but tells
     * the listener isEmpty=true on every call.
     */
    private void showEmptyView(){
        if(adapter.getEmptyView()==null){
            emptyView=new EmptyView(context);
            emptyView.showEmptyText(R.drawable.empty_img_world,"创建你的房间，一起听歌连麦交朋友",130);
            adapter.setEmptyView(emptyView);
        }
        if(listener!=null){
            listener.onEmptyStateChanged(type,true);
        }
    }
    public void setListener(OnEmptyStateListener listener){
        this.listener=listener;
    }
    /**
     * Told after each first-page result whether this type's list is empty, with type identifying
     * which fragment reported.
     */
    public interface OnEmptyStateListener{
        void onEmptyStateChanged(int type,boolean isEmpty);
    }
}
