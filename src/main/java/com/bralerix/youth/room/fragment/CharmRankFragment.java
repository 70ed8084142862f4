/*
 * Shows a paged charm ranking with three tabs. The header view shows the tabs and the top three
 * entries, and the adapter lists the rest. Each tab switch, scroll-triggered next page or initial
 * load goes through loadData, which asks the view model for the current rankType and page. Results
 * come back through one observer to onRankLoaded, which replaces or appends rows and decides
 * whether more pages may follow. Scrolling fades the toolbar colour in as the header scrolls away.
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
import java.util.Collection;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class CharmRankFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rvRank)
    RecyclerView rvRank;
    @BindView(R.id.tvEmpty)
    TextView tvEmpty;

    /**
     * A result with at least this many items is treated as a full page, so another load may
     * follow.
     */
    private final int pageSize = 20;
    private int rankType = 3;
    private int page;
    private RoomRankAdapter rankAdapter;
    private RoomRankHeaderView headerView;
    private RankViewModel viewModel;

    public CharmRankFragment() {
    }

    public static CharmRankFragment newInstance(int rankType) {
        CharmRankFragment fragment = new CharmRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("rankType", rankType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Falls back to 3 when no rankType was passed.
        rankType = arguments.getInt("rankType", 3);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank_list;
    }

    @Override
    protected void initView() {
        headerView = new RoomRankHeaderView(context);

        selectInitialTab();

        headerView.setBackground(R.drawable.ranking_charm_bg);

        // The tapped tab's tag holds its rank type as an Integer, and switching tabs starts again
        // from page 0.
        headerView.setClickListener(view -> onTabSelected(view));
        rankAdapter = new RoomRankAdapter(null, 2);
        rankAdapter.addHeaderView(headerView);

        rvRank.setAdapter(rankAdapter);

        rankAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) (adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });

        rankAdapter.setOnLoadMoreListener(() -> loadNextPage(), rvRank);

        setupScrollListener();
        loadData();
    }

    private void onTabSelected(View view) {
        // The unboxing cast requires the tag to be a non-null Integer.
        rankType = (int) view.getTag();
        page = 0;
        loadData();
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        CRoomRankModel item = (CRoomRankModel) adapter.getItem(position);
        if (item != null)
            PersonalCenterActivity.startWithFromType(context, item.userId, AddFriendAnalyticType.TYPE_134.getType());
    }

    private void loadNextPage() {
        page++;
        loadData();
    }

    private void selectInitialTab() {
        // Rank type 5 selects tab 0, type 2 selects tab 2, and any other type, including the
        // default 3, selects tab 1.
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
            private int totalScrollY = 0;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The fade range is the header height minus the status bar and a 48dp toolbar
                // height.
                int limit = headerView.getHeight() -
                        DensityUtil.getStatusBarHeight(context) -
                        DensityUtil.dp2px(48.0F);
                totalScrollY += dy;
                // Past the limit, the toolbar keeps the last colour it was given. For example,
                // with a limit of 600 and 300 scrolled, the ratio is 0.5 and the colour gets half
                // its alpha.
                if (totalScrollY <= limit) {
                    int bgColor = blendColor(
                            ColorUtils.getColor(R.color.color_F769B3),
                            Math.abs(((float) totalScrollY) * 1F) / limit
                    );
                    toolbar.setBackgroundColor(bgColor);
                }
            }
        });
    }

    // Keeps the RGB channels and scales only the alpha by the given ratio.
    private int blendColor(int from, Float ratio) {
        int r = Color.red(from);
        int g = Color.green(from);
        int b = Color.blue(from);
        // The alpha is truncated, so an alpha of 255 with a ratio of 0.5 gives 127.
        int a = (int) (Color.alpha(from) * ratio);

        return Color.argb(a, r, g, b);
    }

    private void loadData() {
        // The view model and its observer are created only on the first load, so later loads don't
        // register duplicate observers.
        if (viewModel == null) {
            viewModel = LViewModelProviders.of(this, RankViewModel.class);
            viewModel.getRankData().observe(this, list -> onRankLoaded(list));
        }
        viewModel.loadRank(RankViewModel.LIST_CHARM, rankType, page);
    }

    private void onRankLoaded(List<CRoomRankModel> list) {
        if (list != null) {
            // On the first page the header receives the whole list and the adapter starts after
            // index 3. A list of 25 items leaves 22 rows in the adapter.
            if (page == 0) {
                headerView.bindRankList(list, 2);

                if (list.size() > 3) {
                    rankAdapter.setNewData(list.subList(3, list.size()));
                } else {
                    rankAdapter.setNewData(new ArrayList<>());
                }
            } else {
                rankAdapter.addData((Collection) list);
            }

            // A short page ends paging and disables further load-more for this adapter.
            if (list.size() >= pageSize) {
                rankAdapter.loadMoreComplete();
            } else {
                rankAdapter.loadMoreEnd();
                rankAdapter.setEnableLoadMore(false);
            }
        }
        // The empty text shows only when the first page is null or empty, and a later page hides
        // it.
        boolean empty = page == 0 && (list == null || list.size() == 0);
        setEmptyVisible(empty);
        // A failed later page rolls the counter back and shows the tap-to-retry row.
        if (list == null && page > 0) {
            page--;
            rankAdapter.loadMoreFail();
        }
    }

    private void setEmptyVisible(boolean visible) {
        if (tvEmpty != null)
            tvEmpty.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
    }
}
