/*
 * Shows a paged list of recharge records, fetched through RechargeRecordViewModel for the type
 * given at creation, with an empty-state view. initView sets up the list and observer, requests
 * page 0 and registers load-more, which increments the page and requests again. Each delivered
 * page is appended by showRecords, which also decides whether more pages exist and whether to show
 * the empty view. initView relies on type having been read by parseArguments.
 */
package com.bralerix.youth.room.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.recharge.RechargeRecordViewModel;
import com.bralerix.youth.model.room.RechargeRecordModel;
import com.bralerix.youth.room.adapter.RechargeRecordAdapter;

import java.util.Collection;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class NoteRecordFragment extends BaseFragment {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;

    private RechargeRecordViewModel viewModel;

    private int type;
    private int page;
    /**
     * A page with fewer records than this is treated as the last one.
     */
    private int pageSize = 20;
    private RechargeRecordAdapter adapter;


    public static NoteRecordFragment newInstance(int type) {
        NoteRecordFragment fragment = new NoteRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note_record;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        RecyclerUtils.initLinear(recyclerView);
        adapter = new RechargeRecordAdapter();
        recyclerView.setAdapter(adapter);
        evEmpty.setViews(recyclerView);
        viewModel = LViewModelProviders.of(this, RechargeRecordViewModel.class);
        viewModel.getRecordList().observe(this, this::showRecords);
        // The first request is for page 0, the field's default.
        viewModel.loadRecords(type, page);
        adapter.setOnLoadMoreListener(this::loadNextPage, recyclerView);
    }

    /**
     * The page number is advanced before the request, and the response is appended rather than
     * replacing earlier pages.
     */
    private void loadNextPage() {
        page++;
        viewModel.loadRecords(type, page);
    }
    /**
     * Examples: page 0 with 20 records keeps load-more open; page 3 with 5 records ends paging. A
     * null list appends nothing but still updates the empty view.
     */
    private void showRecords(List<RechargeRecordModel> records) {
        boolean historyIsEmpty = true;
        if (records != null) {
            adapter.addData((Collection) records);
            historyIsEmpty = records.isEmpty();
            boolean hasNextPage = records.size() >= pageSize;
            if (hasNextPage) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd();
                adapter.setEnableLoadMore(false);
            }
        }
        // Emptiness is judged only on page 0, so an empty later page leaves the records already
        // loaded on screen.
        boolean isEmpty = page == 0 && historyIsEmpty;
        if (isEmpty) {
            evEmpty.showEmptyTextRes(R.drawable.empty_list, R.string.empty_no_data, 169);
        } else {
            evEmpty.hide();
        }
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        this.type = bundle.getInt("type");
    }
}
