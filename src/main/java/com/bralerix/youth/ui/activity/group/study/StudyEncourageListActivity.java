/*
 * Shows a paged list of users who encouraged the current user, with pull-to-refresh and load-more.
 * Pages come from ChatTeamViewModel: initView asks for page 0, the refresh listener resets
 * pageIndex to 0, and the load-more listener increments it before each loadPage call. Every page
 * that arrives goes through showUsers, which reads the same pageIndex to choose between replacing
 * and appending rows and between finishing refresh and finishing load-more. Tapping a row's add
 * button sends a friend request through AddFriendViewModel and stores the row in selectedPosition,
 * so the result can mark that row. Tapping the avatar opens the user's personal center for the
 * current group.
 */
package com.bralerix.youth.ui.activity.group.study;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.custom.helper.GroupDataManager;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.viewmodel.team.ChatTeamViewModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.team.StudyEncourageUserModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.adatper.StudyEncourageAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 为我加油的人列表
 */
public class StudyEncourageListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    private ChatTeamViewModel encourageViewModel;
    private StudyEncourageAdapter adapter;
    /**
     * Zero-based page counter, starting at 0. The listeners write it and showUsers reads it. A
     * delivered list carries no page number, so showUsers assumes each result belongs to the most
     * recently requested index.
     */
    private int pageIndex;
    /**
     * Also the threshold for paging: a page with at least this many rows turns load-more on.
     */
    private int pageSize = 20;
    private AddFriendViewModel addFriendViewModel;
    /**
     * Row index of the last add-button tap, read later by onAddFriendSuccess. Only one pending
     * request is tracked, so a second tap before the first result arrives overwrites it.
     */
    private int selectedPosition;

    /**
     * Starts the screen with no extras, because parseIntent reads nothing.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, StudyEncourageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).build().setTitle("为我加油的人");
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        RecyclerUtils.disableItemAnimation(rvList);
        adapter = new StudyEncourageAdapter();
        rvList.setAdapter(adapter);

        encourageViewModel = LViewModelProviders.of(this, ChatTeamViewModel.class);
        // The observer is registered before the first loadPage, so page 0's result reaches
        // onListChanged while pageIndex is still 0.
        encourageViewModel.getEncourageData().observe(this, this::onListChanged);
        encourageViewModel.loadPage(pageIndex, pageSize);

        addFriendViewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        addFriendViewModel.getAddFriendResult().observe(this, this::onAddFriendSuccess);

        adapter.setOnItemChildClickListener(this::onItemChildClick);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The counter advances before the request. For example, after pages 0 and 1 have
                // loaded, pageIndex goes from 1 to 2 and page 2 is requested.
                pageIndex = pageIndex + 1;
                encourageViewModel.loadPage(pageIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Going back to 0 makes showUsers replace the whole list instead of appending to
                // it.
                pageIndex = 0;
                encourageViewModel.loadPage(pageIndex, pageSize);
            }
        });

        // Load-more stays off until showUsers receives a full first page, so a short or empty list
        // cannot be paged.
        refreshLayout.setEnableLoadMore(false);
    }

    private void onListChanged(List<StudyEncourageUserModel> list) {
        showUsers(list);
    }
    private void onItemChildClick(BaseRecyclerAdapter baseRecyclerAdapter, View view, int i) {
        // The null check below skips the click when the adapter returns no model for this
        // position.
        StudyEncourageUserModel model = (StudyEncourageUserModel) adapter.getItem(i);
        if (model != null) {
            if (view.getId() == R.id.tvAddBtn) {
                // Stored before the request is sent, so the success callback can find the row.
                selectedPosition = i;
                // The request carries analytic type TYPE_126 and the current group id.
                addFriendViewModel.addFriend(model.getUserId(), AddFriendAnalyticType.TYPE_126.getType(), GroupDataManager.getInstance().getCurrentGroupId());
            } else if (view.getId() == R.id.ivAvatar) {
                PersonalCenterActivity.startWithGroup(context, model.getUserId(), GroupDataManager.getInstance().getCurrentGroupId(), AddFriendAnalyticType.TYPE_124.getType());
            }
        }
    }

    private void onAddFriendSuccess(BaseNullModel v) {
        // Skips the update when the list now holds fewer rows than the stored index, for example
        // after a refresh replaced it with a shorter page.
        if (adapter.getItemCount() > selectedPosition) {
            StudyEncourageUserModel model = (StudyEncourageUserModel) adapter.getItem(selectedPosition);
            // Sets friend status 2 on the cached model and redraws just that row, instead of
            // reloading the page.
            model.setFriendStatus(2);
            adapter.notifyItemChanged(selectedPosition);
        }
    }

    private void showUsers(List<StudyEncourageUserModel> list) {
        // Ends whichever indicator matches the request that produced this list.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }

        if (!CollectionUtils.isEmpty(list)) {
            if (pageIndex == 0) {
                // Page 0 clears the old rows and installs the new list in their place.
                adapter.clear();
                adapter.setData(list);
            } else {
                // Later pages are appended below the rows already shown.
                adapter.addData(list);
            }

            // With a 20-row page, load-more stays on. With 13 rows, it turns off because this is
            // treated as the last page.
            refreshLayout.setEnableLoadMore(list.size() >= pageSize);
        } else {
            refreshLayout.setEnableLoadMore(false);
            if (pageIndex == 0) {
                // An empty first page leaves the list with no rows.
                adapter.setData(new ArrayList<>());
            } else {
                // An empty later page only shows the no-more toast and turns load-more off.
                ToastUtils.show(R.string.ptr_no_more);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list;
    }
}
