/*
 * Lists the user's recharge records page by page. initView requests page 0, and each load-more
 * callback asks for the next page. showRecords appends every result, decides whether more pages
 * may exist, and controls the empty view.
 */
package com.bralerix.youth.room.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.recharge.RechargeRecordViewModel;
import com.bralerix.youth.model.room.RechargeRecordModel;
import com.bralerix.youth.room.adapter.RechargeRecordAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.Collection;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * <p>
 * Describe:充值记录
 */
public class RechargeRecordActivity extends QiSiBaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    private RechargeRecordViewModel viewModel;
    private RechargeRecordAdapter adapter;
    /**
     * Zero-based page number. It starts at 0 for the first request and grows by one per load-more.
     */
    private int pageIndex;
    /**
     * A page of this size or larger is taken to mean more records may follow.
     */
    private int pageSize=20;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_recharge_record;
    }

    @Override
    protected void parseIntent(Intent bundle) {

    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).setTitle(ColorUtils.getString(R.string.recharge_record)).showBack(true);
    }

    @Override
    protected void initView() {
        RecyclerUtils.initLinear(recyclerView);
        adapter = new RechargeRecordAdapter();
        recyclerView.setAdapter(adapter);
        evEmpty.setViews(new View[]{recyclerView});
        viewModel = LViewModelProviders.of(this, RechargeRecordViewModel.class);
        viewModel.getRecordLiveData().observe(this, this::showRecords);
        viewModel.loadRecords(pageIndex);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
    }

    private void loadNextPage() {
        // Pre-increment so the request is for the page after the last one loaded, for example 0
        // and then 1.
        viewModel.loadRecords(++pageIndex);

    }


    private void showRecords(List<RechargeRecordModel> recordModelList) {
        if (recordModelList != null) {
            adapter.addData((Collection<? extends RechargeRecordModel>) recordModelList);
            adapter.notifyDataSetChanged();
            // For example, 20 records keeps load-more active, while 7 ends paging and turns
            // load-more off for good.
            boolean recordExist=recordModelList.size()>=pageSize;
            if (recordExist) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }

       // The empty view shows only when the first page comes back null or empty. An empty later
       // page hides it and keeps the earlier records on screen.
       boolean emptyViewDisplay=pageIndex==0&&(recordModelList==null||recordModelList.isEmpty());
        if (emptyViewDisplay) {
            evEmpty.showEmptyTextRes(R.drawable.empty_list, R.string.empty_no_data, 169);
        } else {
            evEmpty.hide();
        }

    }
}
