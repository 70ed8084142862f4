/*
 * Shows a paged room ranking whose top three entries sit in a header view and the rest in a
 * recycler list. The rank type comes from the arguments and selects a header tab. Tab clicks
 * change it and reset to page 0, while reaching the end of the list increments the page. Every
 * load goes through one view model observer into onDataLoaded, which uses the current page to
 * choose between replacing and appending. Scrolling also fades in the toolbar colour over the
 * header's height.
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
import com.bralerix.youth.mvvm.room.viewmodel.RankViewModel;
import com.bralerix.youth.model.room.CRoomRankModel;
import com.bralerix.youth.room.adapter.RoomRankAdapter;
import com.bralerix.youth.room.view.RoomRankHeaderView;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class RoomRankFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvRank)
    RecyclerView rvRank;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    private final int pageSize = 20;
    /**
     * Zero-based page index; loadNextPage bumps it before loading, and onDataLoaded rolls it back
     * when a later page comes back null.
     */
    private int page;
    private RankViewModel viewModel;
    private RoomRankAdapter adapter;
    private RoomRankHeaderView headerView;
    private int rankType = 3;

    public static RoomRankFragment newInstance(int rankType) {
        RoomRankFragment fragment = new RoomRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void parseArguments(Bundle bundle) {
        // Falls back to 3 when the key is absent, matching the field default.
        rankType = bundle.getInt("rankType", 3);
    }

    @Override
    protected void initView() {
        headerView = new RoomRankHeaderView(context);
        // Must run after headerView is created, since it selects a tab on it.
        selectTab();
        headerView.setBackground(R.drawable.ranking_bg_room);
        headerView.setClickListener(this::onRankTabClick);
        adapter = new RoomRankAdapter(null, 3);
        adapter.addHeaderView(headerView);
        rvRank.setAdapter(adapter);
        adapter.setOnItemClickListener(this::onItemClick);
        adapter.setOnLoadMoreListener(this::loadNextPage, rvRank);
        setupScrollListener();
        loadData();
    }

    private void onRankTabClick(View v) {
        // Each tab view carries its rank type as an Integer tag; a null tag would throw when
        // unboxed.
        int type = (int) v.getTag();
        rankType = type;
        // Resetting to page 0 makes onDataLoaded refill the header and replace the list rather
        // than append.
        page = 0;
        loadData();
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        CRoomRankModel model = (CRoomRankModel) adapter.getItem(position);
        if (model != null) {
            PersonalCenterActivity.startWithFromType(getContext(), model.userId, AddFriendAnalyticType.TYPE_134.getType());
        }
    }

    private void loadNextPage() {
        page++;
        loadData();
    }

    /**
     * Maps rank type 5 to the first tab, 2 to the third, and every other value, the default 3
     * included, to the middle tab.
     */
    private void selectTab() {
        if (rankType == 5) {
            headerView.setTabSelectPage(0);
        } else if (rankType == 2) {
            headerView.setTabSelectPage(2);
        } else {
            headerView.setTabSelectPage(1);
        }
    }

    private void setupScrollListener() {
        rvRank.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Running total of vertical scroll, because RecyclerView reports only per-call deltas.
            private int scrolledY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The fade spans the header height minus the status bar and 48dp. With a 400px
                // threshold and 200px scrolled the ratio is 0.5, so the colour gets half its
                // alpha. Once past the threshold no update runs, and the last colour set stays.
                int threshold = headerView.getHeight() - DensityUtil.getStatusBarHeight(context) - DensityUtil.dp2px(48.0F);
                scrolledY += dy;
                if (scrolledY <= threshold) {
                    toolbar.setBackgroundColor(blendColor(ColorUtils.getColor(R.color.color_39BBFF), Math.abs(scrolledY * 1f) / threshold));
                }
            }
        });
    }

    /**
     * Keeps the colour's RGB and scales only its alpha: an opaque colour with ratio 0.5 gets alpha
     * (int) 127.5 = 127.
     */
    private int blendColor(int color, Float ratio) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = Color.alpha(color);
        return Color.argb((int) (alpha * ratio), red, green, blue);
    }

    private void loadData() {
        // The view model and its observer are created on the first load only, so repeated loads
        // from tab clicks or paging never stack observers.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, RankViewModel.class);
            viewModel.getRankData().observe(this, this::onDataLoaded);
        }
        viewModel.loadRank(RankViewModel.LIST_ROOM, rankType, page);
    }

    /**
     * On page 0 the first three entries fill the header and the rest replace the list. For
     * example, 20 items put 3 in the header and 17 in the list, and because 20 >= pageSize more
     * pages stay enabled. A shorter reply ends loading. A null reply on a later page rolls the
     * counter back and shows the tap-to-retry row.
     */
    private void onDataLoaded(List<CRoomRankModel> rankModels) {
        if (rankModels != null) {
            if (page == 0) {
                headerView.bindRankList(rankModels, 3);
                if (rankModels.size() > 3) {
                    adapter.setNewData(rankModels.subList(3, rankModels.size()));
                } else {
                    adapter.setNewData(new ArrayList<>());
                }
            } else {
                adapter.addData(rankModels);
            }
            if (rankModels.size() >= pageSize) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }
        // The empty view shows only for a null or empty first page; results on later pages hide
        // it.
        showEmpty(page == 0 && (rankModels == null || rankModels.size() == 0));
        if (rankModels == null && page > 0) {
            page--;
            adapter.loadMoreFail();
        }
    }

    private void showEmpty(boolean isEmpty) {
        // Guarded because unbinding the views sets tvEmpty to null.
        if (tvEmpty != null) {
            tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void initListeners() {

    }
}
