/*
 * Shows a bottom dialog that lists, page by page, the users who scanned a card. The card id and
 * the scan count come in through the arguments set by newInstance. initView reads them, registers
 * an observer on the view model's scan list and requests the first page. Each list that arrives is
 * appended by showList, which also decides from the page size whether loading more may continue.
 * Load-more requests go through loadPage, and tapping a row opens that user's personal center.
 */
package com.bralerix.youth.ui.world.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.world.WorldViewModel;
import com.bralerix.youth.model.world.WorldUserInfo;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.world.adapter.CardScanAdapter;

import java.util.Collection;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class CardScanListFragment extends BaseDialogFragment {
    @BindView(R.id.tvScanCount)
    TextView tvScanCount;
    @BindView(R.id.rvScanList)
    RecyclerView rvScanList;
    /**
     * Zero-based page index, starting at the int default 0; the first request uses page 0 and
     * loadPage increments it before every later request.
     */
    private int page;
    private int pageSize = 20;
    /**
     * Set only by showList from the size of the last non-empty page; it stays false until a full
     * page arrives, so an early load-more does nothing.
     */
    private boolean hasMore;
    private CardScanAdapter adapter;

    /**
     * Both values go into the arguments bundle; initView reads them back under the same keys
     * "cardId" and "reviewCount".
     */
    public static CardScanListFragment newInstance(long cardId, int count) {
        Bundle args = new Bundle();
        args.putLong("cardId", cardId);
        args.putInt("reviewCount", count);
        CardScanListFragment fragment = new CardScanListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getGravity() {
        return 80;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean isDimEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_card_scan_list;
    }

    private WorldViewModel viewModel;

    @Override
    protected void initView() {
        adapter = new CardScanAdapter();
        RecyclerUtils.initLinear(rvScanList);
        rvScanList.setAdapter(adapter);
        long cardId = getArguments().getLong("cardId");
        int count = getArguments().getInt("reviewCount");
        tvScanCount.setText(ColorUtils.getString(R.string.scan_count, count));
        viewModel = LViewModelProviders.of(this, WorldViewModel.class);
        // showList appends every emitted list to the adapter, so each emission is treated as the
        // next page rather than a replacement.
        viewModel.getScanUserList().observe(this, list -> showList(list));
        viewModel.loadScanUsers(cardId, page, pageSize);
        adapter.setOnLoadMoreListener(() -> loadPage(cardId), rvScanList);
        adapter.setOnItemClickListener((recyclerAdapter, view, pos) -> onItemClick(recyclerAdapter, view, pos));
    }

    private void loadPage(long cardId) {
        // When the last page was short, no request is made and page is not advanced, so a repeated
        // scroll to the end cannot skip pages.
        if (hasMore) {
            page += 1;
            viewModel.loadScanUsers(cardId, page, pageSize);
        }
    }

    private void onItemClick(BaseRecyclerAdapter recyclerAdapter, View view, int pos) {
        // The cast relies on the adapter holding WorldUserInfo items; a null item at pos is
        // ignored.
        WorldUserInfo item = (WorldUserInfo) recyclerAdapter.getItem(pos);
        if (item != null) {
            PersonalCenterActivity.startWithFromType(context, item.userId, 0);
        }
    }

    private void showList(List<WorldUserInfo> list) {
        if (!CollectionUtils.isEmpty(list)) {
            adapter.addData((Collection) list);
            // A full page means more items may follow
            hasMore = list.size() >= pageSize;
            if (hasMore) {
                adapter.setLoadMoreEnd(false);
            } else {
                adapter.setLoadMoreEnd(true);
            }
        } else {
            // A null or empty list ends load-more but leaves hasMore unchanged.
            adapter.setLoadMoreEnd(true);
        }
    }

    @OnClick(R.id.ivClose)
    public void onCloseClick() {
        dismissDialog();
    }
}
