/*
 * Shows a paged list of users who clocked in under the label passed in the launch intent, with an
 * optional banner above the list. The view model's clock-user LiveData feeds showClockList. The
 * shared pageIndex field links each reply to the request that caused it: refresh resets it to 0,
 * and load-more raises it before asking. Tapping a row opens that user's personal center, and
 * tapping the banner opens the team finder.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.data.viewmodel.ClockInViewModel;
import com.bralerix.youth.model.clockin.ClockUserModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.friend.FindTeamActivity;
import com.bralerix.youth.ui.adatper.clockin.ClockUserAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * FileName;OthersClockListActivity
 */
public class OthersClockListActivity extends QiSiBaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvClockList)
    public RecyclerView rvClockList;
    @BindView(R.id.viewTop)
    public RelativeLayout viewTop;
    @BindView(R.id.tvJoinDesc)
    public TextView tvJoinDesc;

    private String label;
    private String groupTip;

    private ClockInViewModel viewModel;
    private ClockUserAdapter clockListAdapter;

    /**
     * Zero-based page number of the latest request. showClockList reads it to decide whether a
     * reply replaces or extends the list, so it must be set before each loadClockUsers call.
     */
    private int pageIndex;
    /**
     * Sent as the page size with every request, and also used as the threshold for deciding
     * whether another page may exist.
     */
    private final int pageSize = 20;

    /**
     * These extra keys must match the ones read back in parseIntent.
     */
    public static void start(Context context, String label, String groupTip) {
        Intent intent = new Intent(context, OthersClockListActivity.class);
        intent.putExtra("label", label);
        intent.putExtra("groupTip", groupTip);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        label = intent.getStringExtra("label");
        groupTip = intent.getStringExtra("groupTip");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_other_clock_list;
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder builder = TitleBarBuilder.with(this)
                .build();
        builder.setTitle("谁记录过");
    }

    @Override
    protected void initView() {
        // The banner keeps its layout default unless a non-empty tip was passed; a null tip counts
        // as empty.
        if (!TextUtils.isEmpty(groupTip)) {
            tvJoinDesc.setText(groupTip);
            viewTop.setVisibility(View.VISIBLE);
        }
        RecyclerUtils.initLinear(rvClockList);
        clockListAdapter = new ClockUserAdapter();
        rvClockList.setAdapter(clockListAdapter);

        viewModel = LViewModelProviders.of(this, ClockInViewModel.class);
        // The observer is registered before the first load, so the first reply is delivered to
        // showClockList.
        viewModel.getClockUserList().observe(this, this::showClockList);
        // The first load asks for page 0, the field's default value.
        viewModel.loadClockUsers(label, pageIndex, pageSize);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The pre-increment means the request and its later reply both see the new page;
                // after page 0, this asks for page 1.
                viewModel.loadClockUsers(label, ++pageIndex, pageSize);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 0 makes the reply replace the adapter's data instead of appending
                // to it.
                pageIndex = 0;
                viewModel.loadClockUsers(label, pageIndex, pageSize);
            }
        });

        clockListAdapter.setOnItemClickListener((adapter, view, position) -> onClockItemClick(adapter, view, position));
    }

    private void onClockItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        ClockUserModel userModel = (ClockUserModel) adapter.getItem(position);
        // getItem may return null for a position, and then nothing opens.
        if (userModel != null) {
            PersonalCenterActivity.startWithFromType(context, userModel.getUserId(), AddFriendAnalyticType.TYPE_132.getType());
        }
    }

    private void showClockList(List<ClockUserModel> clockUserModelList) {
        // A page 0 reply ends the refresh spinner; any other page ends the load-more footer.
        if (pageIndex == 0) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        if (!CollectionUtils.isEmpty(clockUserModelList)) {
            if (pageIndex == 0) {
                clockListAdapter.setNewData(clockUserModelList);
            } else {
                clockListAdapter.addData(clockUserModelList);
            }
            // Load-more stays enabled only when a full page came back: 20 rows keep it on, while
            // 13 turn it off.
            refreshLayout.setEnableLoadMore(clockUserModelList.size() >= pageSize);
        } else {
            // An empty later page keeps the rows already shown; only an empty first page shows the
            // placeholder.
            if (pageIndex == 0) {
                showEmptyView();
            }
            refreshLayout.setEnableLoadMore(false);
        }
    }

    @OnClick(R.id.viewTop)
    public void onViewTopClick() {
        // Opens the team finder at position 3, whatever the label is.
        FindTeamActivity.startAtPosition(context, 3);
    }

    private void showEmptyView() {
        View view = clockListAdapter.getEmptyView();
        // The empty view is built once; later empty first pages reuse the one already set on the
        // adapter.
        if (view != null) {
            return;
        }
        emptyView = new EmptyView(context);
        emptyView.showEmptyText(R.drawable.empty_img_page, "暂无数据", 170);
        clockListAdapter.setEmptyView(emptyView);
    }
}
