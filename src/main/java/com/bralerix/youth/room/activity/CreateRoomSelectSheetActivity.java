/*
 * Lets the user pick a music sheet when creating a room. The grid begins with a "quick import"
 * entry at position 0 that opens ImportMusicActivity. Real sheets follow, loaded page by page from
 * MusicSheetViewModel, and tapping one marks it selected. The confirm button posts a
 * RoomMusicChooseEvent with the selected sheet and finishes. Any RoomMusicChooseEvent received
 * here, such as one posted after an import, reloads page 0.
 */
package com.bralerix.youth.room.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.event.room.RoomMusicChooseEvent;
import com.bralerix.youth.helper.EventBusHelper;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.module.room.viewmodel.MusicSheetViewModel;
import com.bralerix.youth.room.adapter.MusicSheetAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateRoomSelectSheetActivity extends QiSiBaseActivity {

    /**
     * 选择导入的点歌单的id
     */
    private long sheetId;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.evEmpty)
    EmptyView evEmpty;
    private MusicSheetViewModel viewModel;
    private MusicSheetAdapter sheetAdapter;
    /**
     * A page of at least 20 items turns load-more on; a shorter one ends paging.
     */
    private int pageSize = 20;
    /**
     * Zero-based page number, reset to 0 by onMusicImport.
     */
    private int pageIndex;

    public static void launch(Context context, long sheetId) {
        Intent intent = new Intent(context, CreateRoomSelectSheetActivity.class);
        intent.putExtra("sheetId", sheetId);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        if (intent.hasExtra("sheetId")) {
            sheetId = intent.getLongExtra("sheetId", -1L);
        }
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_create_select_sheet;
    }

    @Override
    protected void initView() {
        RecyclerUtils.setGridLayout(recyclerView, 3, 0, DensityUtil.dp2px(9.0F),
                DensityUtil.dp2px(18.0F));
        sheetAdapter = new MusicSheetAdapter(sheetId, 0);
        recyclerView.setAdapter(sheetAdapter);
        evEmpty.setViews(recyclerView);

        // The import entry is added before the first request, so it shows before any sheets load
        // and even if none do.
        RoomMusicSheetModel model = new RoomMusicSheetModel();
        model.setMusicSheetName("快速导入网易云歌单");
        sheetAdapter.addData(0, model);
        viewModel = LViewModelProviders.of(this, MusicSheetViewModel.class);
        viewModel.getSheets().observe(this, list -> onSheetsLoaded(list));
        viewModel.requestSheets(pageIndex);

        sheetAdapter.setOnItemClickListener((adapter, view, p) -> onSheetItemClick(adapter, view, p));
        sheetAdapter.setOnLoadMoreListener(() -> loadNextPage(), recyclerView);
        // Load-more stays off until onSheetsLoaded sees a full page.
        sheetAdapter.setEnableLoadMore(false);
    }

    private void onSheetItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        //快速导入
        if (position == 0) {
            ImportMusicActivity.launch(context);
        } else {
            //歌单
            RoomMusicSheetModel model = (RoomMusicSheetModel) adapter.getItem(position);
            if (model != null) {
                sheetAdapter.setSelected(position, model.getMusicSheetId());
            }
        }
    }

    private void loadNextPage() {
        pageIndex++;
        viewModel.requestSheets(pageIndex);
    }

    /**
     * On page 0 the result replaces the adapter data with a fresh import entry prepended; later
     * pages are appended. Example: 20 sheets on page 0 become 21 items and load-more turns on,
     * then 12 sheets on page 1 are appended and loading ends. The size check counts the prepended
     * entry, so 19 sheets on page 0 already reach 20. A null or empty result keeps the existing
     * data and ends loading.
     */
    private void onSheetsLoaded(List<RoomMusicSheetModel> list) {
        boolean needLoadMore = false;

        if (!CollectionUtils.isEmpty(list)) {
            if (pageIndex == 0) {
                RoomMusicSheetModel model = new RoomMusicSheetModel();
                model.setMusicSheetName("快速导入网易云歌单");
                list.add(0, model);
                sheetAdapter.setNewData(list);
            } else {
                sheetAdapter.addData(list);
            }
            needLoadMore = list.size() >= pageSize;
        }

        if (needLoadMore) {
            sheetAdapter.loadMoreComplete();
            sheetAdapter.setEnableLoadMore(true);
        } else {
            sheetAdapter.loadMoreEnd();
            sheetAdapter.setEnableLoadMore(false);
        }

    }

    @OnClick(R.id.tvSure)
    public void onOpenRoomClick() {
        int selectedPosition = sheetAdapter.getSelectedPosition();
        // Position 0 is the import entry, so only positions 1 through itemCount-1 count as a
        // choice; any lower or out-of-range position shows a toast.
        if (selectedPosition <= 0 || selectedPosition >= sheetAdapter.getItemCount()) {
            ToastUtils.show("请选择歌单");
            return;
        }
        RoomMusicSheetModel sheetItem = (RoomMusicSheetModel) sheetAdapter.getItem(selectedPosition);

        // The chosen sheet reaches other screens through the event bus, and the event is posted
        // before finish.
        RoomMusicChooseEvent event = new RoomMusicChooseEvent(sheetItem);
        EventBusHelper.post(event);

        finish();
    }

    @OnClick(R.id.iv_nav_left)
    public void onBackClick() {
        finish();
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    /**
     * 导入歌单回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicImport(RoomMusicChooseEvent event) {
        pageIndex = 0;
        viewModel.requestSheets(pageIndex);
    }

}
