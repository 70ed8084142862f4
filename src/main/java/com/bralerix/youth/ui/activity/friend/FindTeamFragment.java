/*
 * Shows one category of team listings with pull-to-refresh and load-more; the category comes from
 * the "type" value in its bundle. initView wires both gestures to the view model's loadTeamList
 * with the current page counter, then starts an automatic refresh. Each response comes through the
 * view model's LiveData into handleTeamResult. That method stops both indicators, shows or hides
 * the notice text, replaces or appends rows, and advances the page. Tapping a row opens that
 * group's info screen.
 */
package com.bralerix.youth.ui.activity.friend;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.logic.viewmodel2.FindTeamViewModel;
import com.bralerix.youth.model.find_team.FindTeamModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.FindTeamAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class FindTeamFragment extends BaseFragment {
    /**
     * These values are sent to loadTeamList as the list type and are not pager indexes: chat is 4
     * even though it is the third page.
     */
    public static final int TYPE_RECOMMEND = 0;// 推荐
    public static final int TYPE_NEW = 1;// 最新
    public static final int TYPE_CHAT = 4;// 闲聊
    public static final int TYPE_STUDY = 3;// 学习


    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.rvTeam)
    RecyclerView rvTeam;
    @BindView(R.id.smfRefresh)
    SmartRefreshLayout smfRefresh;

    FindTeamAdapter adapter;
    private FindTeamViewModel viewModel;
    private int type;
    /**
     * Zero-based page to request next. Refresh resets it to 0, and every non-null response
     * increments it.
     */
    private int page;
    private int pageSize = 10;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_team;
    }

    public static FindTeamFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        FindTeamFragment fragment = new FindTeamFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // Reads the category from the given bundle, defaulting to TYPE_RECOMMEND when the key is
        // absent.
        type = savedInstanceState.getInt("type", TYPE_RECOMMEND);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, FindTeamViewModel.class);
        viewModel.getTeamListData().observe(this, model -> handleTeamResult(model));
        RecyclerUtils.initLinear(rvTeam);
        adapter = new FindTeamAdapter("");
        adapter.setOnItemClickListener((adapter, view, position) -> onTeamItemClick(adapter, view, position));
        rvTeam.setAdapter(adapter);
        smfRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the current page, which the previous response has already advanced.
                viewModel.loadTeamList(type, page, pageSize);
            }
        });

        smfRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 0 makes the response replace the list instead of appending to
                // it.
                page = 0;
                viewModel.loadTeamList(type, page, pageSize);
            }
        });
        smfRefresh.autoRefresh();
    }

    private void onTeamItemClick(BaseQuickAdapter adapter, View view, int position) {
        TeamInfoModel model = (TeamInfoModel) this.adapter.getItemOrNull(position);
        if (model != null) {
            GroupInfoActivity.start(context, model.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_FIND.getFromType());
        }

    }

    /**
     * Trace: refresh requests page 0, 10 items replace the list, load-more stays open and page
     * becomes 1. Load-more then requests page 1, 4 items are appended, paging ends and page
     * becomes 2.
     */
    private void handleTeamResult(FindTeamModel model) {
        // Both indicators stop before the null check, so a null result still ends the spinner.
        smfRefresh.finishRefresh();
        smfRefresh.finishLoadMore();

        if (model == null) {
            // Returning here leaves page unchanged, so the next load-more asks for the same page
            // again.
            return;
        }

        if (TextUtils.isEmpty(model.info)) {
            tvNotice.setVisibility(View.GONE);
        } else {
            tvNotice.setVisibility(View.VISIBLE);
            tvNotice.setText(model.info);
        }

        List<TeamInfoModel> teamInfoModelList = model.list;
        if (!CollectionUtils.isEmpty(teamInfoModelList)) {
            if (page == 0) {
                adapter.setNewData(teamInfoModelList);
            } else {
                adapter.addData(teamInfoModelList);
            }
            if (teamInfoModelList.size() == pageSize) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }
        } else {
            // An empty first page shows the empty view, while an empty later page only ends
            // paging.
            if (page == 0) {
                showEmptyView();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }

        }
        page++;

    }


    /**
     * Builds the empty view only once; later empty first pages keep the one already set.
     */
    private void showEmptyView() {
        if (adapter.hasEmptyView()) return;
        emptyView = new EmptyView(context);
        emptyView.showEmptyText(R.drawable.empty_img_page, ColorUtils.getString(R.string.no_data), 170);
        adapter.setEmptyView(emptyView);
    }
}
