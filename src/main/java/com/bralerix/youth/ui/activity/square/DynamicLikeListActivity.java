/*
 * Shows a paged list of users who liked one item, identified by the "msgId" extra. Tapping a
 * liker's avatar opens their personal page, and tapping a row opens the item's detail page.
 * initView subscribes showLikeList to the view model's like-list data and requests the first page.
 * Pull-to-refresh resets pageIndex to 0 and load-more increments it, and each then calls
 * loadLikeList again. showLikeList reads the shared pageIndex as it is when a response arrives,
 * both to choose between replacing and appending rows and to pick which indicator to stop.
 * Page-start and page-end analytics events bracket the activity's life.
 */
package com.bralerix.youth.ui.activity.square;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.square.InteractViewModel;
import com.bralerix.youth.model.comment.UserMessageModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.adatper.LikeMessageAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 点赞列表
 */
public class DynamicLikeListActivity extends QiSiBaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvList)
    RecyclerView rvList;

    /**
     * Sent with every request and also used as the threshold: a response with fewer rows than this
     * is treated as the last page.
     */
    private int pageSize = 20;
    /**
     * Zero-based page counter, starting at 0 by default; written by the refresh and load-more
     * listeners and read by showLikeList.
     */
    private int pageIndex;
    private LikeMessageAdapter adapter;
    private InteractViewModel viewModel;

    private String msgId;

    /**
     * Stores msgId under the "msgId" key that parseIntent reads back.
     */
    public static void start(Context context, String msgId) {
        Intent intent = new Intent(context, DynamicLikeListActivity.class);
        intent.putExtra("msgId", msgId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        msgId = intent.getStringExtra("msgId");
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).showBack(true)
                .setTitle(ColorUtils.getString(R.string.like_detail));
    }

    @Override
    protected void initView() {
        com.bx.infrastructure.analytics.page.AnalyticsAgent.onPageStart("like_details");

        viewModel = LViewModelProviders.of(this, InteractViewModel.class);
        // The observer is registered before any request is made, so every result of loadLikeList
        // is passed to showLikeList.
        viewModel.getLikeListData().observe(this, this::showLikeList);
        // Requests page 0, since pageIndex still holds its default here.
        viewModel.loadLikeList(msgId, pageIndex, pageSize);

        RecyclerUtils.initLinear(rvList);
        adapter = new LikeMessageAdapter(context, new ArrayList<>());
        adapter.bindToRecyclerView(rvList);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onAvatarClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Advances the page before requesting it, so showLikeList sees a non-zero index
                // and appends the rows.
                pageIndex++;
                viewModel.loadLikeList(msgId, pageIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes showLikeList replace the whole list instead of appending to
                // it.
                pageIndex = 0;
                viewModel.loadLikeList(msgId, pageIndex, pageSize);
            }
        });
    }

    private void onAvatarClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Child clicks on other views in the row are ignored; only the avatar opens the personal
        // page, with TYPE_121 passed as the source type.
        if (view.getId() == R.id.ivAvatar) {
            UserMessageModel model = (UserMessageModel) adapter.getItem(position);
            PersonalCenterActivity.startWithFromType(context, model.getOperateUserId(), AddFriendAnalyticType.TYPE_121.getType());
        }
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        UserMessageModel model = (UserMessageModel) adapter.getItem(position);
        DynamicDetailActivity.start(context, model.getDynamicId());
    }

    /**
     * Example with pageSize 20: a page-1 response of 20 rows is appended and load-more stays
     * enabled, while a response of 7 rows is appended, load-more is disabled and loadMoreEnd is
     * called. An empty or null list changes no rows and leaves load-more as it was.
     */
    private void showLikeList(List<UserMessageModel> list) {
        if (!CollectionUtils.isEmpty(list)) {
            if (pageIndex == 0) {
                adapter.clearData();
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }
            if (list.size() >= pageSize) {
                refreshLayout.setEnableLoadMore(true);
            } else {
                refreshLayout.setEnableLoadMore(false);
                adapter.loadMoreEnd();
            }
        }
        // Runs even for an empty result, so the indicator started by the refresh or load-more
        // gesture is always finished.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        com.bx.infrastructure.analytics.page.AnalyticsAgent.onPageEnd("like_details");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_list;
    }
}
