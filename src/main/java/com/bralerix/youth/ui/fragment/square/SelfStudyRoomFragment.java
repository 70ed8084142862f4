/*
 * Shows a two-column grid of room entries from ChatTeamViewModel for one tab value. initData wires
 * the LiveData observer, the adapter and pull-to-refresh, then requests page 1, and every refresh
 * repeats that same page-1 request. Each result arrives in showRoomList. It either replaces the
 * adapter data and reveals the random-join button, or hides that button and shows an empty view.
 * Tapping a room, or the random-join button, opens GroupInfoActivity for that room's group with
 * the TEAM_APPLY_FROM_STUDY_ROOM source type.
 */
package com.bralerix.youth.ui.fragment.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.viewmodel.team.ChatTeamViewModel;
import com.bralerix.youth.model.clockin.SelfStudyRoomModel;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.room.StudyRoomListAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 自习室列表
 */
public class SelfStudyRoomFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.stvRandomJoin)
    SuperTextView stvRandomJoin;
    private StudyRoomListAdapter adapter;
    private EmptyView emptyView;
    private ChatTeamViewModel viewModel;
    /**
     * Sent unchanged with every loadStudyRooms call, both the first load and each refresh.
     */
    private String tabValue = "";
    public static SelfStudyRoomFragment newInstance(String tabValue) {
        SelfStudyRoomFragment fragment = new SelfStudyRoomFragment();
        Bundle args = new Bundle();
        args.putString("tabValue",tabValue);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_self_study_room;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // Reads the same "tabValue" key that newInstance writes into the argument bundle.
        tabValue = savedInstanceState.getString("tabValue");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        viewModel = LViewModelProviders.of(this,ChatTeamViewModel.class);
        // Every room list posted by the view model goes to showRoomList, whether it comes from the
        // first load or from a refresh.
        viewModel.getStudyRoomListData().observe(this, this::showRoomList);

        RecyclerUtils.setGridLayout(rvList,2);
        adapter = new StudyRoomListAdapter(new ArrayList<>());
        adapter.bindToRecyclerView(rvList);
        // Only pull-to-refresh is enabled; page 1 is always requested, so no further pages are
        // fetched.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::loadData);

        bindItemClick();

        viewModel.loadStudyRooms(1,tabValue);
    }
    /**
     * The refresh layout argument is unused; the spinner is stopped in showRoomList once data
     * arrives.
     */
    private void loadData(RefreshLayout refreshLayout) {
        viewModel.loadStudyRooms(1,tabValue);
    }

    private void bindItemClick() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter,view,position));
    }
    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        // The item is read through the adapter handed to the listener, and a null item opens
        // nothing.
        SelfStudyRoomModel model = (SelfStudyRoomModel) adapter.getItem(position);
        if (model != null) {
            GroupInfoActivity.start(context,model.getGroupId(),TeamApplyFromType.TEAM_APPLY_FROM_STUDY_ROOM.getFromType());
        }
    }

    private void showRoomList(List<SelfStudyRoomModel> results) {
        // Stops the refresh spinner for both the empty and the non-empty outcome.
        refreshLayout.finishRefresh();
        if (CollectionUtils.isEmpty(results)) {
            // A null result leaves the current list in place, while an empty list clears it; both
            // then show the empty view.
            if (results != null) adapter.setNewData(new ArrayList<>());
            showEmptyView();
        } else {
            stvRandomJoin.setVisibility(View.VISIBLE);
            adapter.setNewData(results);
        }
    }

    /**
     * Hides the random-join button and creates the empty view only once, reusing the same instance
     * on later empty results.
     */
    private void showEmptyView() {
        stvRandomJoin.setVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = new EmptyView(context);
            emptyView.showEmptyText(R.drawable.empty_img_friend,"现在没有小伙伴在小组内学习\n试试创建一个属于自己的小组",130);
            adapter.setEmptyView(emptyView);
        } else {
            adapter.setEmptyView(emptyView);
        }
    }

    @OnClick(R.id.stvRandomJoin)
    public void onBtnClick(View v) {
        // Fast repeated taps return early here, in addition to the debouncing applied by the
        // binding's listener.
        if (ClickGuard.isFastClick()) {
            return;
        }

        List<SelfStudyRoomModel> models = adapter.getData();
        // With an empty adapter list the tap does nothing at all, not even a toast.
        if (!CollectionUtils.isEmpty(models)) {
            int maxSize = models.size();
            Random random = new Random();
            // nextInt(maxSize) returns an index from 0 to size-1; with 4 rooms it yields 0, 1, 2
            // or 3, each equally likely.
            SelfStudyRoomModel model = models.get(random.nextInt(maxSize));
            // If the picked room has no group id, a toast is shown and no other room is tried.
            if (model != null && !TextUtils.isEmpty(model.getGroupId())) {
                GroupInfoActivity.start(context,model.getGroupId(),TeamApplyFromType.TEAM_APPLY_FROM_STUDY_ROOM.getFromType());
            } else {
                ToastUtils.show("当前没有可加入的小组");
            }
        }
    }
}
