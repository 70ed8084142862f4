/*
 * Shows one page of the gift pager, laying its slice of gifts out in a four-column grid and
 * passing taps to the GiftClickListener given at creation. newInstance stores the list and the
 * listener in plain fields, and its Bundle stays empty. CommonGiftDialog calls refreshGifts after
 * it records a gift, so every page redraws.
 */
package com.bralerix.youth.room.gift;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.GridItemDecoration;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.GiftModel;

import java.util.List;

public class GiftFragment extends BaseFragment {
    @BindView(R.id.rvGift)
    RecyclerView rvGift;
    /**
     * May be null, in which case onItemClick ignores taps.
     */
    private GiftClickListener clickListener;
    private GiftAdapter giftAdapter;
    private List<GiftModel> giftList;

    public static GiftFragment newInstance(List<GiftModel> giftList, GiftClickListener clickListener) {
        Bundle b = new Bundle();
        GiftFragment f = new GiftFragment();
        f.setGiftList(giftList);
        f.setClickListener(clickListener);
        f.setArguments(b);
        return f;
    }

    public void setGiftList(List<GiftModel> giftList) {
        this.giftList = giftList;
    }

    public void setClickListener(GiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_room_gift;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected void initView() {
        // Four columns, so a full page of eight gifts fills two rows.
        rvGift.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        int grid = 4;
        rvGift.addItemDecoration(new GridItemDecoration(grid, 0, DensityUtil.dp2px(1.0F), DensityUtil.dp2px(8.0F)));
        giftAdapter = new GiftAdapter(giftList);
        rvGift.setAdapter(giftAdapter);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(adapter, view, position);
        });
    }

    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (clickListener != null) {
            clickListener.onGiftClick((GiftModel) adapter.getItem(position));
        }
    }

    public void refreshGifts() {
        // The adapter exists only once initView has run, so pages whose views are not built yet
        // skip the refresh.
        if (null == giftAdapter) {
            return;
        }
        LogUtils.log("animation " + " mGiftAdapter == ");
        giftAdapter.notifyDataSetChanged();
    }

    public interface GiftClickListener {
        void onGiftClick(GiftModel giftModel);
    }
}
