/*
 * Shows the user's blacklist as a paged list with pull-to-refresh, and lets entries be removed.
 * Requests go through UserInfoViewModel.loadBlackList with pageIndex and pageSize. Results come
 * back through the observed list LiveData to onListLoaded, which uses the current pageIndex to
 * decide whether to replace or append rows. A removal sends the user id to removeFromBlacklist,
 * and the id emitted by the unblack LiveData drives onItemRemoved. Analytics page tracking starts
 * in initView and ends in onDestroy.
 */
package com.bralerix.youth.ui.fragment.personal_center.blacklist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.person_center.PersonBlackListModel;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * @desc:黑名单
 */
public class BlackListFragment extends BaseFragment {


    @BindView(R.id.rvBlackList)
    RecyclerView rvBlackList;
    @BindView(R.id.srfBlackList)
    SmartRefreshLayout srfBlackList;

    BlackListAdapter adapter;

    /**
     * Zero-based page number. It is changed before each request and read again when the response
     * arrives, so it is state shared between the load calls and onListLoaded.
     */
    int pageIndex = 0;
    int pageSize = 20;

    UserInfoViewModel viewModel;

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).setTitle("黑名单").showBack(true).setBackListener(this::onNavigationClick);
    }

    private void onNavigationClick(View view) {
        goBack();
    }

    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("black_list");
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        // Both observers are attached before the first page is requested.
        viewModel.getBlackList().observe(this,this::onListLoaded);
        viewModel.getUnblackLiveData().observe(this,this::onItemRemoved);

        viewModel.loadBlackList(pageIndex, pageSize);
        adapter = new BlackListAdapter();
        rvBlackList.setLayoutManager(new LinearLayoutManager(context));
        rvBlackList.setAdapter(adapter);

        srfBlackList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh resets to the first page, which makes onListLoaded replace the rows
                // rather than append to them.
                pageIndex = 0;
                viewModel.loadBlackList(pageIndex, pageSize);
            }
        });
        // Paging is driven by the adapter's own load-more footer, not by the refresh layout.
        srfBlackList.setEnableLoadMore(false);

        adapter.setOnLoadMoreListener(new BaseRecyclerAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Incremented before the request so that onListLoaded treats the response as a
                // follow-up page.
                pageIndex++;
                viewModel.loadBlackList(pageIndex, pageSize);
            }
        }, rvBlackList);
        adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tvRemove) {
                    // The position is bounds-checked against the adapter data, which can shrink
                    // after earlier removals.
                    if (adapter instanceof BlackListAdapter && position >= 0 && adapter.getData().size() > position) {
                        PersonBlackListModel model = ((BlackListAdapter) adapter).getData().get(position);
                        viewModel.removeFromBlacklist(model.getUserId());
                    }
                }
            }
        });
    }

    private void onItemRemoved(String userId) {
        // Also removes the id from the NIM FriendService blacklist, then drops the matching row
        // locally instead of reloading the list.
        NIMClient.getService(FriendService.class).removeFromBlackList(userId);
        ToastUtils.show("移除成功");
        adapter.removeByUserId(userId);
        // When the last row is removed, an empty view with a message is set on the adapter.
        if (CollectionUtils.isEmpty(adapter.getData())) {
            EmptyView emptyView = new EmptyView(context);
            emptyView.showEmptyMessage(150,"没有内容");
            adapter.setEmptyView(emptyView);
        }
    }

    private void onListLoaded(List<PersonBlackListModel> list) {
        // On the first page, whether from the initial load or a refresh, the refresh animation is
        // ended and load-more is disabled until the page size is known.
        if (pageIndex == 0) {
            srfBlackList.finishRefresh();
            adapter.loadMoreEnd();
            adapter.setEnableLoadMore(false);
            // A null or empty first page shows the empty page and returns before setNewData is
            // called.
            if (CollectionUtils.isEmpty(list)) {
                EmptyView emptyView = new EmptyView(context);
                emptyView.showEmptyPage(150);
                adapter.setEmptyView(emptyView);
                return;
            }
            adapter.setNewData(list);
            // A full page suggests more rows exist: 20 rows enable load-more, while 13 rows end
            // it.
            if(list.size() < 20) {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            } else {
                adapter.setEnableLoadMore(true);
            }

        } else {
            // For later pages the loading footer is cleared first, then an empty or short page
            // ends paging. For example, 7 rows are appended and loading stops, while 20 rows are
            // appended and the next scroll requests another page.
            adapter.loadMoreComplete();
            if (list == null || list.size() == 0) {
                adapter.loadMoreEnd();
            } else {
                if (list.size() < pageSize) {
                    adapter.loadMoreEnd();
                }
                adapter.addData(list);
            }
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_back_list;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsAgent.onPageEnd("black_list");
    }
}
