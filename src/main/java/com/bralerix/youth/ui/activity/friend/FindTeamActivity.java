/*
 * Shows team discovery in two modes: a four-tab pager of category fragments with a bottom tab bar,
 * and a keyword search list that replaces both. Each edit to the search box resets the lastId
 * cursor and asks the view model for a first page. Results come back through its LiveData into
 * handleSearchResult, which sets or appends rows and switches the screen into search mode.
 * Load-more reuses the stored lastId to fetch the next page. The cancel button, or back while
 * cancel is visible, clears the text, empties the list and restores the pager and tabs.
 */
package com.bralerix.youth.ui.activity.friend;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyTextView;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.logic.viewmodel2.FindTeamViewModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.model.team.TeamListModel;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.adatper.FindTeamAdapter;
import com.bralerix.youth.utils.keyboard.KeyboardLayoutListener;
import com.bralerix.youth.utils.keyboard.KeyboardStateCallback;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class FindTeamActivity extends BaseActivity {
    @BindView(R.id.vpTeam)
    NoScrollViewPager vpTeam;
    @BindView(R.id.llBtm)
    LinearLayout llBtm;
    @BindView(R.id.tvRecommend)
    TextView tvRecommend;
    @BindView(R.id.tvNew)
    TextView tvNew;
    @BindView(R.id.tvChat)
    TextView tvChat;
    @BindView(R.id.tvStudy)
    TextView tvStudy;
    @BindView(R.id.rvSearchList)
    RecyclerView rvSearchList;
    @BindView(R.id.etSearchInput)
    EditText etSearchInput;
    @BindView(R.id.clRoot)
    ConstraintLayout clRoot;
    @BindView(R.id.tvCancel)
    TextView tvCancel;

    /**
     * Pages are added in tab order (0 recommend, 1 new, 2 chat, 3 study), and onItemClick relies
     * on that order.
     */
    List<BaseFragment> fragments = new ArrayList<>();
    private View selectedTab;
    private FindTeamAdapter adapter;
    private FindTeamViewModel viewModel;
    /**
     * A search result with exactly this many items keeps load-more open, and fewer ends paging.
     */
    private int pageSize = 20;
    /**
     * Search paging cursor. A value of 0 means the next result replaces the list, and any other
     * value means it is appended. It is reset on every text change and taken from each non-empty
     * result.
     */
    private long lastId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_find_team;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FindTeamActivity.class);
        context.startActivity(intent);
    }

    /**
     * initView acts only on position 3, which selects the study tab; any other value opens on the
     * recommend tab.
     */
    public static void startAtPosition(Context context, int position) {
        Intent intent = new Intent();
        intent.setClass(context, FindTeamActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .setTitle("发现小组")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void initView() {
        tvRecommend.setSelected(true);
        selectedTab = tvRecommend;
        fragments.add(FindTeamFragment.newInstance(FindTeamFragment.TYPE_RECOMMEND));// 推荐
        fragments.add(FindTeamFragment.newInstance(FindTeamFragment.TYPE_NEW));// 最新
        fragments.add(FindTeamFragment.newInstance(FindTeamFragment.TYPE_CHAT));// 闲聊
        fragments.add(FindTeamFragment.newInstance(FindTeamFragment.TYPE_STUDY));// 学习
        vpTeam.setPagingEnabled(false);
        vpTeam.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));
        // A limit of 4 covers all four pages, so every category fragment stays alive and keeps its
        // loaded list across tab switches.
        vpTeam.setOffscreenPageLimit(4);

        // This must run after selectedTab is set above, because onItemClick returns early while
        // selectedTab is null.
        if (getIntent().hasExtra("position")) {
            int position = getIntent().getIntExtra("position", 0);
            if (position == 3) {
                onItemClick(tvStudy);
            }
        }


        RecyclerUtils.initLinear(rvSearchList);
        EmptyTextView emptyView = new EmptyTextView(context);
        emptyView.showContent("呀，暂时还没有这个小组～", 30);
        // The search list has its own adapter and empty view, separate from the fragments'
        // adapters. The empty view shows when a first-page search returns nothing.
        adapter = new FindTeamAdapter("");
        adapter.setEmptyView(emptyView);
        rvSearchList.setAdapter(adapter);
        // The view model must exist before setupListeners, because the text watcher calls
        // searchTeams, which uses it.
        observeViewModel();

        setupListeners();
    }

    private void observeViewModel() {
        viewModel = LViewModelProviders.of(this, FindTeamViewModel.class);
        viewModel.getSearchTeamData().observe(this, model -> handleSearchResult(model));

    }

    /**
     * Example with pageSize 20: a first response of 20 items replaces the list and keeps load-more
     * open. A following response of 7 items is appended and ends paging. lastId then holds the
     * server's cursor for the next request.
     */
    private void handleSearchResult(TeamListModel model) {
        if (!CollectionUtils.isEmpty(model.getList())) {
            if (lastId == 0) {
                adapter.setNewData(model.getList());
            } else {
                adapter.addData(model.getList());
            }
            if (model.getList().size() == pageSize) {
                adapter.getLoadMoreModule().loadMoreComplete();
            } else {
                adapter.getLoadMoreModule().loadMoreEnd(true);
            }

            lastId = model.getLastId();
        } else {
            // An empty first page replaces the list with the empty view. Any empty result stops
            // further paging.
            if (lastId == 0) {
                adapter.setNewData(new ArrayList<>());
            }
            adapter.getLoadMoreModule().loadMoreEnd(true);
        }
        // Every result, even an empty one, reveals the search list and hides the pager and tab
        // bar.
        setSearchMode(true);
    }

    private void setSearchMode(boolean isSearchMode) {
        if (isSearchMode) {
            rvSearchList.setVisibility(View.VISIBLE);
            vpTeam.setVisibility(View.GONE);
            llBtm.setVisibility(View.GONE);
        } else {
            rvSearchList.setVisibility(View.GONE);
            vpTeam.setVisibility(View.VISIBLE);
            llBtm.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Blank or whitespace-only input sends no request, so emptying the box leaves the list as it
     * was.
     */
    private void searchTeams() {
        String keyword = etSearchInput.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            viewModel.searchTeam(keyword, lastId, pageSize);
        }
    }

    private void setupListeners() {
        etSearchInput.addTextChangedListener(new SimpleTextWatcher() {
            // Each edit restarts from the first page. The setText("") in clearSearch also lands
            // here, but it sends nothing because the keyword is empty.
            @Override
            public void afterTextChanged(Editable editable) {
                super.afterTextChanged(editable);
                lastId = 0;
                searchTeams();
            }
        });

        etSearchInput.setOnClickListener(v -> onSearchInputClick(v));

        adapter.setOnItemClickListener((adapter, view, position) -> onTeamItemClick(adapter, view, position));
        adapter.getLoadMoreModule().setOnLoadMoreListener(() -> loadMore());

        // The keyboard callback only ever shows the cancel button; hiding it is left to
        // clearSearch.
        clRoot.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(clRoot, new KeyboardStateCallback() {
            @Override
            public void onKeyboardChanged(boolean shown, int keyboardHeight, int visibleTop, int visibleBottom) {
                if (tvCancel == null) return;
                // 键盘弹出时显示取消按钮
                if (shown) {
                    tvCancel.setVisibility(View.VISIBLE);
                }
            }
        }));
    }

    /**
     * Hides the pager and tab bar at once. The search list only appears once a result reaches
     * handleSearchResult.
     */
    private void onSearchInputClick(View v) {

        etSearchInput.setFocusable(true);
        etSearchInput.setFocusableInTouchMode(true);
        KeyboardUtil.showKeyboard(etSearchInput);
        vpTeam.setVisibility(View.GONE);
        llBtm.setVisibility(View.GONE);
    }

    private void onTeamItemClick(BaseQuickAdapter adapter, View view, int position) {
        TeamInfoModel model = (TeamInfoModel) this.adapter.getItemOrNull(position);
        if (model != null) {
            GroupInfoActivity.start(context, model.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_FIND.getFromType());
        }

    }

    /**
     * Load-more reuses searchTeams, which sends the current lastId so the server continues after
     * the last page.
     */
    private void loadMore() {
        searchTeams();
    }

    /**
     * Maps each tab to its pager index without animation, then moves the selected state from the
     * previous tab to the clicked one. initView also calls it directly for the study tab.
     */
    @OnClick({R.id.tvRecommend, R.id.tvNew, R.id.tvChat, R.id.tvStudy})
    public void onItemClick(View view) {
        if (selectedTab == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tvRecommend:
                vpTeam.setCurrentItem(0, false);
                break;
            case R.id.tvNew:
                vpTeam.setCurrentItem(1, false);
                break;
            case R.id.tvChat:
                vpTeam.setCurrentItem(2, false);
                break;
            case R.id.tvStudy:
                vpTeam.setCurrentItem(3, false);
                break;
        }

        selectedTab.setSelected(false);
        selectedTab = view;
        view.setSelected(true);
    }

    @OnClick({R.id.tvCancel})
    public void onCancel() {
        clearSearch();
    }

    /**
     * Hiding cancel here is what lets a later back press fall through to the default handling in
     * onClickBackPressed.
     */
    private void clearSearch() {
        tvCancel.setVisibility(View.GONE);
        KeyboardUtil.hideKeyboard(etSearchInput);
        etSearchInput.clearFocus();
        etSearchInput.setText("");
        etSearchInput.setHint(R.string.search_group_hit);

        adapter.setNewData(new ArrayList<>());
        setSearchMode(false);
    }

    /**
     * A visible cancel button means search mode is active, so back leaves search and consumes the
     * event instead of closing the activity.
     */
    @Override
    public boolean onClickBackPressed() {
        if (tvCancel.getVisibility() == View.VISIBLE) {
            clearSearch();
            return true;
        }
        return super.onClickBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hideKeyboard(etSearchInput);
    }
}
