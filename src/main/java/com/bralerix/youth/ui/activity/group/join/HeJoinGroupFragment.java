/*
 * Lists the teams FindTeamViewModel returns for the user id in the arguments, inside a
 * pull-to-refresh layout, and opens a team's info screen on tap. parseArguments stores toUserId
 * before initData uses it for the adapter and for every request. Each refresh asks the view model
 * again, and the LiveData reply goes to showTeams, which ends the refresh animation and either
 * replaces the list or shows an empty view built once.
 */
package com.bralerix.youth.ui.activity.group.join;

import android.os.Bundle;
import android.view.View;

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
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.FindTeamAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class HeJoinGroupFragment extends BaseFragment {

    @BindView(R.id.rvTeam)
    RecyclerView rvTeam;
    @BindView(R.id.smfRefresh)
    SmartRefreshLayout smfRefresh;

    /**
     * Created in initData with toUserId.
     */
    FindTeamAdapter teamAdapter;

    private FindTeamViewModel viewModel;
    private String toUserId;

    public static HeJoinGroupFragment newInstance(String toUserId) {
        Bundle bundle = new Bundle();
        bundle.putString("toUserId", toUserId);
        HeJoinGroupFragment fragment = new HeJoinGroupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        toUserId = bundle.getString("toUserId");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find_team;
    }

    @Override
    protected void initTitleBar() {
    }

    /**
     * The teams observer is set up before smfRefresh.autoRefresh() is called, so the first reply
     * reaches showTeams.
     */
    @Override
    protected void initData() {
        viewModel = LViewModelProviders.of(this, FindTeamViewModel.class);
        viewModel.getTeams().observe(this, this::showTeams);

        RecyclerUtils.initLinear(rvTeam);
        // toUserId has to be set by parseArguments already, since the adapter and each request
        // both use it.
        teamAdapter = new FindTeamAdapter(toUserId);
        teamAdapter.setOnItemClickListener(this::onTeamItemClick);
        rvTeam.setAdapter(teamAdapter);

        // Load-more is off, so only pull-to-refresh and autoRefresh send requests; onLoadMore
        // stays registered.
        smfRefresh.setEnableLoadMore(false);
        smfRefresh.setOnRefreshListener(this::onRefresh);
        smfRefresh.setOnLoadMoreListener(this::onLoadMore);
        smfRefresh.autoRefresh();
    }

    private void onTeamItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // getItemOrNull gives null for an index outside the data, so a stale position opens
        // nothing; the info screen is told the tap came from the find-team source.
        TeamInfoModel teamInfoModel = teamAdapter.getItemOrNull(i);
        if (teamInfoModel != null) {
            GroupInfoActivity.start(context, teamInfoModel.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_FIND.getFromType());
        }
    }

    /**
     * Both handlers send the same request carrying only toUserId, with no page value.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        viewModel.requestTeams(this.toUserId);
    }

    private void onLoadMore(RefreshLayout refreshLayout) {
        viewModel.requestTeams(this.toUserId);
    }

    /**
     * smfRefresh.finishRefresh() runs before the empty check, so it is called on both outcomes. A
     * null or empty result keeps the old data and shows the empty view.
     */
    private void showTeams(List<TeamInfoModel> teams) {
        smfRefresh.finishRefresh();
        if (!CollectionUtils.isEmpty(teams)) {
            teamAdapter.setNewData(teams);
        } else {
            showEmptyView();
        }
    }

    private void showEmptyView() {
        // The empty view is built once per adapter, and later empty replies reuse it.
        if (teamAdapter.hasEmptyView()) {
            return;
        }
        emptyView = new EmptyView(context);
        emptyView.showEmptyText(R.drawable.empty_img_page, ColorUtils.getString(R.string.no_data), 170);
        teamAdapter.setEmptyView(emptyView);
    }


}
