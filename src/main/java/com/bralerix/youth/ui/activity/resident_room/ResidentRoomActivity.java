/*
 * Shows the rooms a user has taken up residence in, either the viewer's own or another user's, as
 * a paged list with pull-to-refresh and load-more. initView wires two view models:
 * RoomListViewModel2 delivers pages into onRoomListLoaded, and ResidentRoomViewModel reports exits
 * into onRemoveSuccess. pageIndex is shared state: the refresh listener resets it to 0, load-more
 * increments it, and onRoomListLoaded reads it to decide between replacing and appending. A long
 * press offers to leave a room only in the own-rooms mode.
 */
package com.bralerix.youth.ui.activity.resident_room;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.data.viewmodel.room.ResidentRoomViewModel;
import com.bralerix.youth.data.viewmodel.room.RoomListViewModel2;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.RoomListItemModel;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.room.adapter.RoomListAdapter;
import com.bralerix.youth.utils.DialogUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Collection;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 *
 * 我入驻的房间和Ta入驻的房间 Activity
 *
 */
public class ResidentRoomActivity extends BaseActivity {

    private ResidentRoomViewModel residentViewModel;
    private RoomListViewModel2 roomListViewModel;
    RoomListAdapter adapter;
    private String userId;
    private boolean isSelf;
    /**
     * The page currently requested; 0 means the first page and makes onRoomListLoaded replace the
     * adapter data.
     */
    private int pageIndex = 0;
    private TitleBarBuilder titleBar;

    @BindView(R.id.smfLayout)
    SmartRefreshLayout smfLayout;
    @BindView(R.id.rvRoom)
    RecyclerView rvRoom;

    public static void start(Context context, boolean isSelf, String userId) {
        Intent intent = new Intent();
        intent.setClass(context, ResidentRoomActivity.class);
        intent.putExtra("isSelf", isSelf);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        // A missing isSelf extra defaults to true, which selects the own-rooms title and the
        // long-press exit.
        isSelf = intent.getBooleanExtra("isSelf", true);
        userId = intent.getStringExtra("userId");
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void initToolbar() {
        titleBar = TitleBarBuilder.with(this).setBackListener(this::onBackClick);
        // Reads isSelf, so parseIntent has to have run before this.
        if (isSelf) {
            titleBar.setTitle("我入驻的房间");
        } else {
            titleBar.setTitle("Ta入驻的房间");
        }
    }

    @Override
    protected void initView() {
        residentViewModel = LViewModelProviders.of(this, ResidentRoomViewModel.class);
        residentViewModel.getExitResult().observe(this, this::onRemoveSuccess);
        roomListViewModel = LViewModelProviders.of(this, RoomListViewModel2.class);
        roomListViewModel.getRoomListLiveData().observe(this, this::onRoomListLoaded);
        RecyclerUtils.setGridLayout(rvRoom, 2, 0, DensityUtil.dp2px(8.0F), 0);
        adapter = new RoomListAdapter();
        rvRoom.setAdapter(adapter);

        // The first page is requested after both observers are registered, so its result reaches
        // onRoomListLoaded.
        roomListViewModel.loadRooms(userId, pageIndex);
        smfLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                roomListViewModel.loadRooms(userId, pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                roomListViewModel.loadRooms(userId, pageIndex);
            }
        });

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
                // Clicks at positions beyond the loaded rooms are ignored, so get() never reads
                // out of range.
                if (position >= ResidentRoomActivity.this.adapter.getData().size()) {
                    return;
                }
                final RoomListItemModel model = (RoomListItemModel) ResidentRoomActivity.this.adapter.getData().get(position);
                // Rooms with status 0 are not entered; the user gets a toast instead of
                // ChatRoomRouterActivity.enterRoom.
                if (model.getStatus() == 0) {
                    ToastUtils.show("当前房间暂未开启,请到其他房间玩耍吧");
                    return;
                }
                ChatRoomRouterActivity.enterRoom(ResidentRoomActivity.this.context, model);
            }
        });
        // The long press goes through confirmQuitRoom, which reads the row from the activity's
        // adapter field, not from the lambda's adapter argument.
        adapter.setOnItemLongClickListener((adapter, view, position) -> {

            return confirmQuitRoom(adapter, view, position);
        });
    }

    /**
     * Returns true only when a dialog was shown, which happens in own-rooms mode for a position
     * inside the data; otherwise it returns false so the long press is not consumed.
     */
    private boolean confirmQuitRoom(BaseRecyclerAdapter adapter, View view, int position) {
        if (position >= this.adapter.getData().size()) {
            return false;
        }
        final RoomListItemModel model = (RoomListItemModel) this.adapter.getData().get(position);
        if (isSelf) {
            DialogUtils.createConfirmDialog(context, "是否退出入驻房间",
                    "【" + model.getName() + "的房间】", "取消", "确定", null, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The row is removed right after the exit request is sent, without
                            // waiting for getExitResult; onRemoveSuccess only adds the toast and
                            // the event. Once the last row is gone, an empty view replaces the
                            // list.
                            residentViewModel.exitResident(model.getRoomId());
                            ResidentRoomActivity.this.adapter.remove(position);
                            ResidentRoomActivity.this.adapter.notifyItemRemoved(position);
                            if (CollectionUtils.isEmpty(ResidentRoomActivity.this.adapter.getData())) {
                                EmptyView emptyView = new EmptyView(context);
                                emptyView.showEmptyPage(150);
                                ResidentRoomActivity.this.adapter.setEmptyView(emptyView);
                            }
                        }
                    }

            ).show();
            return true;
        } else {
            return false;
        }

    }

    private void onRemoveSuccess(BaseNullModel model) {
        ToastUtils.show("移除成功");
        // Notifies other EventBus subscribers with a UserEvent constructed with 9.
        EventBus.getDefault().post(new UserEvent(9));

    }

    private void onRoomListLoaded(List<RoomListItemModel> list) {
        // Both spinners are stopped whichever action triggered the load, since one handler serves
        // the first load, refresh and load-more.
        smfLayout.finishLoadMore();
        smfLayout.finishRefresh();
        // An empty page shows the empty view only when nothing is loaded yet; an empty later page
        // keeps the rooms already shown.
        if (CollectionUtils.isEmpty(list)) {
            if (CollectionUtils.isEmpty(adapter.getData())) {
                EmptyView emptyView = new EmptyView(context);
                emptyView.showEmptyPage(150);
                adapter.setEmptyView(emptyView);
            }

        } else {
            // pageIndex 0 (first load or refresh) replaces the list and re-enables load-more;
            // later pages append.
            if (pageIndex == 0) {
                adapter.setNewData(list);

                smfLayout.setEnableLoadMore(true);
            } else {
                adapter.addData((Collection) list);

            }
        }
        // Runs after the page-0 setEnableLoadMore(true) call, so a short first page still ends with
        // setEnableLoadMore(false). Example: a page of 7 rooms, or none, counts as fewer than 10.
        if (CollectionUtils.isEmpty(list) || list.size() < 10) {
            smfLayout.setEnableLoadMore(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_join_room;
    }
}
