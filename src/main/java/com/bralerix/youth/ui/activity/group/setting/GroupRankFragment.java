/*
 * Shows a paged leaderboard for one group, either the daily or the weekly ranking, as the
 * isDayRank argument chooses. initView picks the title and the adapter from isDayRank and themeId,
 * requests page 0 and wires up the list. Pull-to-refresh resets pageIndex to 0 and the adapter's
 * load-more raises it, and both go through requestRankList. The day and week LiveData both feed
 * onRankListLoaded, which replaces the list on page 0 and appends on later pages.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.bralerix.youth.R;
import com.bralerix.youth.model.group.GroupRankListModel;
import com.bralerix.youth.ui.adatper.GroupRankAdapter;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 本周排行榜，今日排行榜
 *
 */

public class GroupRankFragment extends BaseFragment {

    @BindView(R.id.rvRank)
    RecyclerView rvRank;
    @BindView(R.id.smfLayout)
    SmartRefreshLayout smfLayout;


    GroupSettingViewModel rankViewModel;
    private GroupRankAdapter rankAdapter;
    private boolean isDayRank;

    private TitleBarBuilder titleBar;
    /**
     * Zero-based page number shared by refresh, load-more and onRankListLoaded, which uses it to
     * decide whether to replace or append.
     */
    private int pageIndex = 0;
    /**
     * A page shorter than this is taken as the last one.
     */
    private int pageSize = 20;
    private String groupId;
    /**
     * Stays -1 when no theme was passed; the value 1 selects the study titles.
     */
    private int themeId = -1;

    public static GroupRankFragment newInstance(String groupId, int themeId, boolean isDayRank) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putInt("themeId", themeId);
        args.putBoolean("isDayRank", isDayRank);
        GroupRankFragment fragment = new GroupRankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_rank;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        groupId = arguments.getString("groupId");
        themeId = arguments.getInt("themeId", -1);
        isDayRank = arguments.getBoolean("isDayRank", false);
    }

    @Override
    protected void initTitleBar() {
        titleBar = TitleBarBuilder.with(this);

        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With at most one back-stack entry this fragment is the only page, so the whole
                // activity is closed instead of popping.
                if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) {
                    activity.finish();
                } else {
                    goBack();
                }
            }
        });
    }

    @Override
    protected void initView() {
        rankViewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        // Both streams share one handler; this fragment only ever requests the one that matches
        // isDayRank.
        rankViewModel.getDayRankListData().observe(this, this::onRankListLoaded);
        rankViewModel.getWeekRankListData().observe(this, this::onRankListLoaded);

        // Pull-up loading on the refresh layout is off, because paging comes from the adapter's
        // load-more module.
        smfLayout.setEnableLoadMore(false);
        if (isDayRank) {
            if (themeId == 1) {
                titleBar.setTitle("今日小组学习排行榜");
            } else {
                titleBar.setTitle("今日小组活跃排行榜");
            }

            rankAdapter = new GroupRankAdapter(false, themeId);
        } else {
            if (themeId == 1) {
                titleBar.setTitle("本周学习小组排行榜");
            } else {
                titleBar.setTitle("本周聊天小组排行榜");
            }
            rankAdapter = new GroupRankAdapter(true, themeId);
        }
        requestRankList();
        initRecyclerView();
    }

    private void requestRankList() {
        if (isDayRank) {
            rankViewModel.getDayRankList(groupId, pageIndex, pageSize);
        } else {
            // The week request also sends themeId; the day request does not.
            rankViewModel.getWeekRankList(groupId, themeId, pageIndex, pageSize);
        }
    }

    private void initRecyclerView() {
        smfLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                requestRankList();
            }
        });
        RecyclerUtils.initLinear(rvRank);
        rvRank.setAdapter(rankAdapter);
        rankAdapter.getLoadMoreModule().setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                pageIndex ++;
                requestRankList();
            }
        });
    }

    private void onRankListLoaded(GroupRankListModel rankList) {
        // Both loading indicators are stopped first, so they end whatever the result is.
        rankAdapter.getLoadMoreModule().loadMoreComplete();
        smfLayout.finishRefresh();
        if (rankList != null && !CollectionUtils.isEmpty(rankList.getList())) {
            // Page 0 replaces the list: old rows are cleared, and the user's own rank, when
            // present, goes first above the page's entries.
            if (pageIndex == 0) {
                rankAdapter.getData().clear();
                rankAdapter.notifyDataSetChanged();
                if (rankList.getMyRank() != null) {
                    rankAdapter.addData(rankList.getMyRank());
                }
            }
            rankAdapter.addData(rankList.getList());
            // Example: with pageSize 20, a page of 13 entries ends load-more, while a full page of
            // 20 leaves it open.
            if (rankList.getList().size() < pageSize) {
                rankAdapter.getLoadMoreModule().loadMoreEnd();
            }
        } else {
            // An empty or null page ends paging; the empty view is set only when no rows are
            // already shown.
            rankAdapter.getLoadMoreModule().loadMoreEnd();
            showEmptyView();
        }
    }

    private void showEmptyView() {
        if (!CollectionUtils.isEmpty(rankAdapter.getData())) {
            return;
        }

        EmptyView emptyView = new EmptyView(context);
        emptyView.showEmptyText(R.drawable.empty_img_ranking, "排行榜空空如也，抓紧机会~", 150);
        rankAdapter.setEmptyView(emptyView);
    }
}
