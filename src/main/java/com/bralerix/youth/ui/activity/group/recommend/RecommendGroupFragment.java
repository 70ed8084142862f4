/*
 * Shows a list of recommended teams passed in as a serialized RecommendTeamListModel, under a
 * header whose text comes from the model. newInstance stores the model in the arguments under
 * "model", and initView reads it back from there; parseArguments is left empty. Tapping a row
 * opens GroupInfoActivity for that team's group id, tagged with the recommend apply source.
 * Tapping the header opens FindTeamActivity.
 */
package com.bralerix.youth.ui.activity.group.recommend;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.model.team.RecommendTeamListModel;
import com.bralerix.youth.model.team.RecommendTeamModel;
import com.bralerix.youth.ui.activity.friend.FindTeamActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.TeamListAdapter;

public class RecommendGroupFragment extends BaseFragment {

    @BindView(R.id.tvHeaderTitle)
    TextView tvHeaderTitle;
    @BindView(R.id.rvList)
    RecyclerView rvTeamList;

    private TeamListAdapter teamAdapter;

    private RecommendTeamListModel teamListModel;

    /**
     * The model travels through the Bundle as a Serializable. A null model is stored as null, and
     * that makes initView stop early.
     */
    public static RecommendGroupFragment newInstance(RecommendTeamListModel teamListModel) {
        RecommendGroupFragment fragment = new RecommendGroupFragment();
        Bundle args = new Bundle();
        args.putSerializable("model", teamListModel);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected void initView() {
        teamListModel = (RecommendTeamListModel) getArguments().getSerializable("model");

        // With no model or an empty team list, the method returns before any setup. The header
        // then keeps its layout text, the list gets no adapter, and no click listener is attached.
        if (teamListModel == null || CollectionUtils.isEmpty(teamListModel.getList())) {
            return;
        }

        tvHeaderTitle.setText(teamListModel.getInfo());

        RecyclerUtils.initLinear(rvTeamList);
        teamAdapter = new TeamListAdapter();
        teamAdapter.setData(teamListModel.getList());
        // bindToRecyclerView attaches the adapter to rvTeamList. The item click handler looks rows
        // up by position through this same adapter.
        teamAdapter.bindToRecyclerView(rvTeamList);
        teamAdapter.setOnItemClickListener((adapter, view, Position) -> onItemClick(adapter, view, Position));

        tvHeaderTitle.setOnClickListener(v -> onHeaderClick(v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recommend_group;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void parseArguments(Bundle arguments) {

    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        RecommendTeamModel teamModel = (RecommendTeamModel) adapter.getItem(position);
        // The null check skips any position the adapter gives no model for, so no activity is
        // started for it.
        if (null != teamModel) {
            GroupInfoActivity.start(activity, teamModel.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_RECOMMEND.getFromType());
        }
    }

    private void onHeaderClick(View view) {
        FindTeamActivity.start(activity);
    }
}
