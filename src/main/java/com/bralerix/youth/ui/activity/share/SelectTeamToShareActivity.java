/*
 * Lets the user pick one of the groups handed in by the caller and returns its group id. The list
 * arrives as a Parcelable extra, so nothing is loaded here: initView either shows the list in a
 * linear RecyclerView or shows an empty view, and a tap finishes with RESULT_OK.
 */
package com.bralerix.youth.ui.activity.share;

import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.ui.adatper.TeamAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享给小组的选择小组页面
 */
public class SelectTeamToShareActivity extends QiSiBaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;
    private TeamAdapter adapter;
    private List<TeamInfoModel> teamList;
    private int pageSize = 20;


    /**
     * The result reaches the fragment's onActivityResult under request code 254.
     */
    public static void start(Fragment fragment, ArrayList<TeamInfoModel> teamList) {
        Intent intent = new Intent();
        intent.setClass(fragment.requireContext(), SelectTeamToShareActivity.class);
        intent.putParcelableArrayListExtra("teamList", teamList);
        fragment.startActivityForResult(intent, 254);
    }

    @Override
    protected void parseIntent(Intent intent) {
        teamList = intent.getParcelableArrayListExtra("teamList");
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("选择小组");
    }

    @Override
    protected void initView() {
        RecyclerUtils.initLinear(rvList);
        adapter = new TeamAdapter();
        adapter.bindToRecyclerView(rvList);
        adapter.setOnItemClickListener((adapter, view, position) -> onTeamClick(adapter, view, position));
        // An empty team list gets the empty view instead of filling the adapter.
        if (CollectionUtils.isEmpty(teamList)) {
            showEmptyView();
        } else {
            adapter.setNewData(teamList);
            adapter.notifyDataSetChanged();
        }

    }

    private void onTeamClick(BaseRecyclerAdapter adapter, View view, int position) {
        TeamInfoModel teamInfoModel = (TeamInfoModel) this.adapter.getItem(position);
        Intent intent = new Intent();
        // The id is taken from the adapter's data at the tapped position and returned under
        // contact_id, the same key the friend picker uses for a userId.
        intent.putExtra("contact_id", ((TeamInfoModel) this.adapter.getData().get(position)).getGroupId());
        setResult(RESULT_OK, intent);
        finish();

    }

    private void showEmptyView() {
        // An existing empty view is kept, so calling this again adds nothing.
        if (adapter.getEmptyView() != null) {
            return;
        }
        emptyView = new EmptyView(context);
        SpannableString content = new SpannableString("这里静悄悄的，快去加入小组一起嗨");
        emptyView.showEmptyText(R.drawable.empty_img_page, content.toString(), 170);
        adapter.setEmptyView(emptyView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_team;
    }
}
