/*
 * Shows a paged gift-giving ranking, with a header view holding the leading entries and tab
 * buttons and a list for the rest. Tapping a tab sets the rank type, resets the page and reloads;
 * scrolling to the end loads the next page; tapping a row opens that user's personal center.
 * Results arrive through one LiveData observer in onRankLoaded, which replaces the data on page 0
 * and appends on later pages. The toolbar background fades in as the list scrolls.
 */
package com.bralerix.youth.room.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.model.room.CRoomRankModel;
import com.bralerix.youth.mvvm.room.viewmodel.RankViewModel;
import com.bralerix.youth.room.adapter.RoomRankAdapter;
import com.bralerix.youth.room.view.RoomRankHeaderView;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SendGiftRankFragment extends BaseFragment {
    private RoomRankAdapter adapter;
    private RoomRankHeaderView headerView;
    @BindView(R.id.rvRank)
    RecyclerView rvRank;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;
    private RankViewModel viewModel;
    /**
     * Default rank type, also the fallback in parseArguments when the bundle has no value.
     */
    private int rankType = 3;
    /**
     * Zero-based page index; onRankLoaded reads it to decide between replacing and appending.
     */
    private int page = 0;
    private final int pageSize = 20;

    public static SendGiftRankFragment newInstance(int rankType2) {
        SendGiftRankFragment fragment = new SendGiftRankFragment();
        Bundle args = new Bundle();
        args.putInt("rankType", rankType2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        this.rankType = savedInstanceState.getInt("rankType", 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        this.headerView = new RoomRankHeaderView(this.context);
        // Maps the rank type to a header tab: 5 selects tab 0, 2 selects tab 2, and any other
        // value, including the default 3, selects tab 1.
        updateTabSelection();
        this.headerView.setBackground(R.drawable.ranking_contribution_bg);
        this.adapter = new RoomRankAdapter(null, 1);
        this.headerView.setClickListener(view -> onTabClick(view));
        this.adapter.addHeaderView(this.headerView);
        this.rvRank.setAdapter(this.adapter);
        this.adapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (baseRecyclerAdapter, view, position) -> {
            onItemClick(baseRecyclerAdapter, view, position);
        });
        this.adapter.setOnLoadMoreListener(() -> loadMore(), this.rvRank);
        setupScrollListener();
        loadData();
    }

    private void onTabClick(View v) {
        // Each tab view must carry an Integer tag holding its rank type; the page resets so the
        // reply replaces the list.
        this.rankType = (Integer) v.getTag();
        this.page = 0;
        loadData();
    }

    private void onItemClick(BaseRecyclerAdapter adapter2, View view, int position) {
        CRoomRankModel user = (CRoomRankModel) adapter2.getItem(position);
        if (user != null) {
            PersonalCenterActivity.startWithFromType(getContext(), user.userId, AddFriendAnalyticType.TYPE_134.getType());
        }
    }

    private void loadMore() {
        this.page++;
        loadData();
    }

    private void updateTabSelection() {
        if (this.rankType == 5) {
            this.headerView.setTabSelectPage(0);
        } else if (this.rankType == 2) {
            this.headerView.setTabSelectPage(2);
        } else {
            this.headerView.setTabSelectPage(1);
        }
    }

    private void setupScrollListener() {
        this.rvRank.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Running total of vertical scroll across callbacks, used as the list's offset from
            // the top.
            private int scrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The fade spans the header height minus the status bar: a 600 px header and a 60
                // px status bar give 540, so a scroll of 270 sets half of the color's alpha. Past
                // that distance the color is left as last set.
                int slideDistance = SendGiftRankFragment.this.headerView.getHeight() - DensityUtil.getStatusBarHeight(SendGiftRankFragment.this.context);
                this.scrollY += dy;
                if (this.scrollY <= slideDistance) {
                    SendGiftRankFragment.this.toolbar.setBackgroundColor(SendGiftRankFragment.this.blendColor(ColorUtils.getColor(R.color.color_FFC687), Float.valueOf(Math.abs(this.scrollY * 1.0f) / slideDistance)));
                }
            }
        });
    }

    /**
     * Keeps the RGB of the master color and scales only its alpha: alpha 255 with proportion 0.5
     * gives 127 after the int cast.
     */
    private int blendColor(int master, Float proportion) {
        int red = Color.red(master);
        int green = Color.green(master);
        int blue = Color.blue(master);
        return Color.argb((int) (Color.alpha(master) * proportion.floatValue()), red, green, blue);
    }

    private void loadData() {
        // The view model and its observer are created on the first load only, so repeated loads do
        // not register the observer twice and each result is handled once.
        if (this.viewModel == null) {
            this.viewModel = LViewModelProviders.of(this, RankViewModel.class);
            this.viewModel.getRankData().observe(this, list -> onRankLoaded(list));
        }
        this.viewModel.loadRank(RankViewModel.LIST_SEND_GIFT, this.rankType, this.page);
    }

    private void onRankLoaded(List<CRoomRankModel> list) {
        if (list != null) {
            // On page 0 the header gets the list and the adapter gets everything after the first
            // three: 25 items leave 22 rows, while 3 or fewer leave an empty adapter.
            if (this.page == 0) {
                this.headerView.bindRankList(list, 1);
                if (list.size() > 3) {
                    this.adapter.setNewData(list.subList(3, list.size()));
                } else {
                    this.adapter.setNewData(new ArrayList());
                }
            } else {
                this.adapter.addData(list);
            }
            // A page of 20 or more keeps load-more on; a shorter page ends it and turns it off.
            if (list.size() >= 20) {
                this.adapter.loadMoreComplete();
            } else {
                this.adapter.loadMoreEnd();
                this.adapter.setEnableLoadMore(false);
            }
        }
        // The empty text shows only for a null or empty page 0. A null list on a later page rolls
        // the counter back and shows the tap-to-retry row.
        setEmptyVisible(this.page == 0 && (list == null || list.size() == 0));
        if (list == null && this.page > 0) {
            this.page--;
            this.adapter.loadMoreFail();
        }
    }

    private void setEmptyVisible(boolean ret) {
        TextView textView = this.tvEmpty;
        if (textView != null) {
            textView.setVisibility(ret ? 0 : 8);
        }
    }
}
