/*
 * Shows a paged list of recommended users with pull-to-refresh and load-more. Loading starts
 * lazily with a cursor of 0, and the view model's live data hands each page to handleListResult.
 * That method replaces the rows when the cursor is 0 and appends them otherwise, then stores the
 * page's returned last id as the next cursor. Tapping a row opens that user's personal center, and
 * the hi button opens a greeting dialog whose success marks the row. fromActivity picks the
 * analytics event names and whether the list gets a top margin.
 */
package com.bralerix.youth.ui.fragment.friend;

import com.miaozhang.commonlib.utils.ui.DensityUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.BarHeightUtil;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bralerix.youth.model.expand.ExpandListModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.expand.adapter.ExpandListAdapter;
import com.bralerix.youth.ui.fragment.mine.dialog.MineHiDialogFragment;
import com.bralerix.youth.viewmodel.expand.ExpandListViewModel;
import com.bralerix.youth.weight.jcamera.util.DebugLog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class RecommendFriendFragment extends BaseFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.flParent)
    FrameLayout flParent;

    private ExpandListViewModel viewModel;
    private ExpandListAdapter adapter;
    /**
     * This is the paging cursor, where 0 requests the first page. After each non-null result it
     * holds the response's last id.
     */
    private long lastId;
    private final int pageSize = 10;

    /**
     * Read from the isActivity argument. It selects the square_ or friendtab_ event names and
     * skips the top margin when true.
     */
    private boolean fromActivity;

    public static RecommendFriendFragment newInstance(boolean fromActivity) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isActivity", fromActivity);
        RecommendFriendFragment fragment = new RecommendFriendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_friend;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        fromActivity = bundle.getBoolean("isActivity", false);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onLazyInitView(Bundle bundle) {
        super.onLazyInitView(bundle);
        DebugLog.i("onLazyInitView");
        // The first load waits for lazy initialisation and uses cursor 0, so its result replaces
        // the list.
        loadData(0);
    }

    @Override
    protected void initView() {
        // When not hosted by an activity, the refresh layout's top margin is set to the status bar
        // height plus the action bar height.
        if (!fromActivity) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) refreshLayout.getLayoutParams();
            layoutParams.topMargin = DensityUtil.getStatusBarHeight(context) + BarHeightUtil.getActionBarHeight(context);
            refreshLayout.setLayoutParams(layoutParams);
        }
        RecyclerUtils.initLinear(listView);
        adapter = new ExpandListAdapter();
        adapter.bindToRecyclerView(listView);
        setListeners();
    }

    @Override
    public void onVisible() {
        super.onVisible();
        if (fromActivity) {
            AnalyticsAgent.onEvent("square_expansion_click");
        } else {
            AnalyticsAgent.onEvent("friendtab_expansion_click");
        }
    }

    private void loadData(long lastId) {
        // The view model and observer are created on the first load only. Observing again on every
        // call would register extra observers and handle each result more than once.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, ExpandListViewModel.class);
            viewModel.getExpandListData().observe(this, model -> handleListResult(model));
        }
        // The cursor is stored before the request because handleListResult reads it to tell a
        // refresh from an append.
        this.lastId = lastId;
        viewModel.loadExpandList(this.lastId, pageSize);
    }


    private void setListeners() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more continues from the cursor left by the previous result, while refresh
                // resets it to 0.
                loadData(lastId);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadData(0);
            }
        });

        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        adapter.setOnItemChildClickListener((adapter, view, position) -> onHiClick(adapter, view, position));
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        ExpandInfoModel model = (ExpandInfoModel) adapter.getItem(position);
        if (model != null) {
            PersonalCenterActivity.startWithFromType(context, model.getUserId(), AddFriendAnalyticType.TYPE_131.getType());
        }
    }

    private void onHiClick(BaseRecyclerAdapter adapter, View view, int position) {
        ExpandInfoModel model = (ExpandInfoModel) adapter.getItem(position);
        if (model == null) {
            return;
        }
        // Only btnHi opens the greeting dialog; other child views of the row are ignored.
        if (view.getId() == R.id.btnHi) {
            //打招呼统计
            if (fromActivity) {
                AnalyticsAgent.onEvent("square_expansion_hibutton_click");
            } else {
                AnalyticsAgent.onEvent("friendtab_expansion_hibutton_click");
            }

            // The listener runs only after the greeting succeeds, so the row is marked and redrawn
            // only then.
            MineHiDialogFragment.newInstanceWithAmount(model.getUserId(), 0.2f).setListener(() -> onSayHiSuccess(model, position))
                    .show(getChildFragmentManager());
        }
    }

    private void onSayHiSuccess(ExpandInfoModel model, int position) {
        ToastUtils.show("发送成功");
        model.setHasSayHi(true);
        // Only the greeted row is updated instead of the whole list.
        adapter.refreshItem(position, 2);
    }

    private void handleListResult(ExpandListModel model) {
        // A cursor of 0 marks a first-page or refresh result. That result stops the refresh
        // animation and is the only point where ExpandMeetDialog can appear.
        if (lastId == 0) {
            BaseLocalModel localModel = LocalConfig.getLocalModel();
            // The dialog needs the fragment visible and the stored flag unset. The flag is saved
            // as true after every first-page result, so if the fragment is hidden at that moment
            // the dialog is not offered later.
            if (isSupportVisible() && !localModel.hasShowExpandMeet) {
                ExpandMeetDialog.newInstance().show(getChildFragmentManager());
            }
            localModel.hasShowExpandMeet = true;
            LocalConfig.saveLocalModel(localModel);
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // A null model leaves the rows and cursor unchanged, and only the indicator above is
        // stopped.
        if (model != null) {
            if (!CollectionUtils.isEmpty(model.getList())) {
                if (lastId == 0) {
                    adapter.setNewData(model.getList());
                } else {
                    adapter.addData(model.getList());
                }
                // A nonzero returned last id keeps load-more enabled, while 0 turns it off.
                if (model.getLastId() != 0) {
                    refreshLayout.setEnableLoadMore(true);
                } else {
                    refreshLayout.setEnableLoadMore(false);
                    hideLoadMore();
                }
            } else {
                refreshLayout.setEnableLoadMore(false);
                // An empty first page clears old rows and shows the empty view, while an empty
                // later page only ends paging.
                if (lastId == 0) {
                    adapter.setNewData(new ArrayList<>());
                    showEmptyView();
                } else {
                    //已经加载完了
                    hideLoadMore();
                }
            }
            // The next cursor comes from the response. For example, a page returning last id 57
            // makes the next load-more request start at 57.
            lastId = model.getLastId();
        }
    }

    private void hideLoadMore() {
        // The end-of-list footer is set only when the list holds more than one page. With pageSize
        // 10, a list of 10 or fewer items returns here.
        if (CollectionUtils.isEmpty(adapter.getData()) || adapter.getData().size() <= pageSize) {
            return;
        }
        adapter.loadMoreEnd();
    }

    private void showEmptyView() {
        // The empty view is built once and reused by later empty refreshes.
        if (adapter.getEmptyView() != null) {
            return;
        }
        emptyView = new EmptyView(context);
        emptyView.setTextColor(ColorUtils.getColor(R.color.white));
        emptyView.showEmptyText(R.drawable.empty_img_page, ColorUtils.getString(R.string.no_data), 170);
        adapter.setEmptyView(emptyView);
    }
}
