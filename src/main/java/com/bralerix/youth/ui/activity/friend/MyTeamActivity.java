/*
 * Lists groups for a user page by page, showing either the viewer's own groups or another user's
 * public ones, as chosen by the isSelf extra. start builds the intent, and parseIntent reads
 * userId and isSelf. Those values then drive the toolbar title, the find-group action and what a
 * row tap opens. initView binds TeamAdapter, hooks its load-more callback to loadNextPage and
 * triggers the first load. Results arrive through the view model's LiveData in onTeamsLoaded,
 * which uses pageIndex to replace or append rows and to decide whether loading can continue.
 */
package com.bralerix.youth.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.logic.viewmodel2.FindTeamViewModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.nim.ui.activity.TeamMessageActivity;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.TeamAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class MyTeamActivity extends QiSiBaseActivity {

    @BindView(R.id.rvList)
    RecyclerView rvList;

    private TeamAdapter adapter;
    private FindTeamViewModel viewModel;

    private int pageIndex = 0;
    private int pageSize = 20;

    private String userId;
    private boolean isSelf;

    /**
     * Opens with no extras, so userId is null and isSelf falls back to true in parseIntent.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyTeamActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String userId, boolean isSelf) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.putExtra("isSelf", isSelf);
        intent.setClass(context, MyTeamActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        userId = intent.getStringExtra("userId");
        // Defaults to true, so a missing extra is treated as the viewer's own list.
        isSelf = intent.getBooleanExtra("isSelf", true);
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder builder = TitleBarBuilder.with(this).build();
        // Only the own-groups view gets the right-hand action that opens group search.
        if (isSelf) {
            builder.setTitle("我的小组")
                    .setRightText(ColorUtils.getString(R.string.find_group), this::onFindGroupClick);
        } else {
            builder.setTitle("Ta的公开小组");
        }
    }

    private void onFindGroupClick(View view) {
        FindTeamActivity.start(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_team;
    }

    @Override
    protected void initView() {
        RecyclerUtils.initLinear(rvList);
        adapter = new TeamAdapter();
        adapter.bindToRecyclerView(rvList);
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        // Load-more increments the page and then reuses loadTeams; the first loadTeams call below
        // fetches page 0.
        adapter.setOnLoadMoreListener(() -> loadNextPage(), rvList);
        loadTeams();
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        TeamInfoModel item = (TeamInfoModel) this.adapter.getItem(position);
        if (item != null) {
            // Tapping one of the user's own groups opens that team's chat, passing MainActivity
            // along, and closes this screen. Tapping another user's group opens its info page,
            // tagged as reached from someone else's list.
            if (isSelf) {
                TeamMessageActivity.start(context, String.valueOf(item.getGroupId()), MainActivity.class);
                finish();
            } else {
                GroupInfoActivity.start(context, item.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_OTHERS_GROUP.getFromType());
            }
        }
    }

    private void loadNextPage() {
        pageIndex++;
        loadTeams();
    }

    private void loadTeams() {
        // The view model and its observer are created only on the first call, so later pages don't
        // add duplicate observers.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, FindTeamViewModel.class);
            viewModel.getTeamList().observe(this, this::onTeamsLoaded);
        }
        viewModel.loadTeamList(userId, pageIndex, pageSize);
    }

    private void onTeamsLoaded(List<TeamInfoModel> list) {
        if (!CollectionUtils.isEmpty(list)) {
            if (pageIndex == 0) {
                adapter.setNewData(list);
            } else {
                adapter.addData(list);
            }

            // Exactly pageSize rows means more may exist, so the footer is reset for another
            // request; fewer rows, for example 7 of 20, end loading.
            if (list.size() == pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
        } else {
            // An empty first page shows the empty view, while an empty later page just ends
            // load-more.
            if (pageIndex == 0) {
                showEmptyView();
            } else {
                adapter.loadMoreEnd(true);
            }
        }
    }

    private void showEmptyView() {
        // Skips the work when an empty view is already attached.
        if (adapter.getEmptyView() != null) return;
        emptyView = new EmptyView(context);
        String sst = "这里静悄悄的，快去加入小组一起嗨";
        SpannableString ssText = new SpannableString(sst);
        // Finds the four-character phrase that becomes the tappable link; the spans end at
        // joinIndex + 4 because of that length.
        int joinIndex = ssText.toString().indexOf("加入小组");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                FindTeamActivity.start(MyTeamActivity.this.context);
            }
        };
        ssText.setSpan(clickableSpan, joinIndex, joinIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Text before and after the link gets the muted color, and the link itself gets the
        // highlight color.
        ssText.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A5AFB5)), 0, joinIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssText.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_39BBFF)), joinIndex, joinIndex + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssText.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.color_A5AFB5)), joinIndex + 4, ssText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyView.showEmptySpannable(R.drawable.empty_img_page, ssText, 170);
        adapter.setEmptyView(emptyView);
    }
}
