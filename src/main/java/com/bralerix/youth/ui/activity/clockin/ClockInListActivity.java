/*
 * Lists clock-in categories in a horizontal row and a paged list of record labels below them. Each
 * ClockInViewModel LiveData feeds a handler that updates the two adapters. The page and categoryId
 * fields are shared by the category click handler, loadMore and appendLabels, and page decides
 * whether a result replaces or extends the list. Long-pressing a label in category 0 opens a menu
 * to pin, unpin or remove it, and every change is also posted as a ClockChangeEvent. Tapping a
 * label returns it as the result when needResult is set, or opens MoodPublishActivity otherwise.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.ActionSheet;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.data.viewmodel.ClockInViewModel;
import com.bralerix.youth.event.ClockChangeEvent;
import com.bralerix.youth.event.ClockLabelCreateEvent;
import com.bralerix.youth.event.MoodPublishEvent;
import com.bralerix.youth.model.clockin.ClockCategoryModel;
import com.bralerix.youth.model.clockin.ClockInListModel;
import com.bralerix.youth.model.clockin.ClockLabelModel;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.ui.adatper.clockin.ClockCategoryAdapter;
import com.bralerix.youth.ui.adatper.clockin.ClockRecordAdapter;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClockInListActivity extends QiSiBaseActivity {

    @BindView(R.id.rvCategory)
    RecyclerView rvCategory;
    @BindView(R.id.rvClockRecord)
    RecyclerView rvClockRecord;

    private ClockCategoryAdapter categoryAdapter;
    private ClockRecordAdapter recordAdapter;
    private ClockInViewModel viewModel;

    /**
     * A response with fewer than 20 labels is taken to be the last page.
     */
    private final int pageSize = 20;
    /**
     * Zero-based: 0 makes appendLabels replace the list, while any higher value appends to it.
     */
    private int page;
    /**
     * Starts at 0; category 0 is also the only one whose labels allow the long-press menu.
     */
    private int categoryId;
    private boolean needResult = false;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ClockInListActivity.class));
    }

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, ClockInListActivity.class);
        intent.putExtra("needResult", true);
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_clock_in_list;
    }

    @Override
    protected void parseIntent(Intent intent) {
        needResult = intent.getBooleanExtra("needResult", false);
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .setTitle("开始记录")
                .showDivider(true)
                .showBack(true)
                .setRightText(ColorUtils.getString(R.string.new_create), R.color.color_39BBFF
                        , this::onCreateClick);
    }

    private void onCreateClick(View view) {
        if (needResult) {
            ClockCreateActivity.startForResult(this);
        } else {
            ClockCreateActivity.start(context);
        }
    }

    @Override
    protected void initView() {
        // Categories scroll horizontally; records use the helper's default orientation.
        RecyclerUtils.initLinear(rvCategory, RecyclerView.HORIZONTAL);
        RecyclerUtils.initLinear(rvClockRecord);
        categoryAdapter = new ClockCategoryAdapter();
        recordAdapter = new ClockRecordAdapter();
        categoryAdapter.bindToRecyclerView(rvCategory);
        recordAdapter.bindToRecyclerView(rvClockRecord);
        observeViewModel();
        bindListeners();
    }

    private void observeViewModel() {
        viewModel = LViewModelProviders.of(this, ClockInViewModel.class);
        // Both the full list and per-category label pages end in appendLabels, so both depend on
        // the current page value.
        viewModel.getClockInListLiveData().observe(this, this::onListLoaded);
        viewModel.getLabelListLiveData().observe(this, this::onLabelsLoaded);
        viewModel.getSetTopLiveData().observe(this, this::onTopLabelChanged);
        viewModel.getRemoveLabelLiveData().observe(this, this::onItemRemoved);
        viewModel.getCancelTopLiveData().observe(this, this::onItemTopChanged);
        // Initial load with page still 0, which fills the categories and replaces the label list.
        viewModel.loadClockInList();
    }

    private void onListLoaded(ClockInListModel model) {
        if (model == null) {
            return;
        }
        // An empty type list keeps the categories already shown rather than clearing them.
        if (!CollectionUtils.isEmpty(model.getTypeList())) {
            categoryAdapter.setNewData(model.getTypeList());
        }
        // page is 0 for the initial load and after a create event, so this call replaces the list
        // instead of appending.
        appendLabels(model.getLabelList());
    }

    private void onLabelsLoaded(List labels) {
        appendLabels(labels);
    }

    private void onTopLabelChanged(String label) {
        moveLabelToTop(label);
    }

    private void onItemRemoved(HashMap result) {
        if (result == null) {
            return;
        }
        // A position that is no longer in range, for example because the list was reloaded
        // meanwhile, is ignored.
        int position = (int) result.get("position");
        if (position < recordAdapter.getData().size()) {
            String label = ((ClockLabelModel) recordAdapter.getItem(position)).getLabel();
            // The label is read before removal because the item is gone afterwards; code 1 is
            // posted on removal, 3 on pin and 4 on unpin.
            EventBus.getDefault().post(new ClockChangeEvent(1, label));
            recordAdapter.remove(position);
        }
    }

    private void onItemTopChanged(HashMap result) {
        int position = (int) result.get("position");
        String label = (String) result.get("label");
        // Posted before the range check, so the unpin event goes out even when the row is no
        // longer shown.
        EventBus.getDefault().post(new ClockChangeEvent(4, label));
        if (position < recordAdapter.getData().size()) {
            ((ClockLabelModel) recordAdapter.getItem(position)).setTop(false);
            recordAdapter.notifyItemChanged(position);
        }
    }

    private void bindListeners() {
        // The casts pick which listener interface each method reference implements.
        categoryAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this::onCategoryClick);
        recordAdapter.setOnItemLongClickListener((BaseRecyclerAdapter.OnItemLongClickListener) this::onRecordLongClick);
        recordAdapter.setOnItemClickListener((BaseRecyclerAdapter.OnItemClickListener) this::onRecordClick);
        // The adapter calls loadMore when the record list is scrolled to its end.
        recordAdapter.setOnLoadMoreListener(this::loadMore, rvClockRecord);
    }

    private void onCategoryClick(BaseRecyclerAdapter adapter, View view, int position) {
        ClockCategoryModel model = (ClockCategoryModel) adapter.getItem(position);
        // A null item, or a tap on the category already selected, triggers no reload.
        if (model == null || categoryId == model.getId()) {
            return;
        }
        categoryId = model.getId();
        categoryAdapter.setSelectedPosition(position);
        // Reset so the first page of the new category replaces the old category's labels.
        page = 0;
        viewModel.loadLabels(categoryId, page, pageSize);
    }

    private boolean onRecordLongClick(BaseRecyclerAdapter adapter, View view, int position) {
        // Only category 0 offers the menu, but true is returned in every case.
        if (categoryId == 0) {
            ClockLabelModel model = (ClockLabelModel) adapter.getItem(position);
            if (model == null || TextUtils.isEmpty(model.getLabel())) {
                return true;
            }
            showLabelMenu(model, position);
        }
        return true;
    }

    private void onRecordClick(BaseRecyclerAdapter adapter, View view, int position) {
        ClockLabelModel model = (ClockLabelModel) adapter.getItem(position);
        if (model == null || TextUtils.isEmpty(model.getLabel())) {
            return;
        }
        // In result mode, picking a label ends this screen and hands the label back under the
        // "label" extra.
        if (needResult) {
            Intent intent = new Intent();
            intent.putExtra("label", model.getLabel());
            setResult(RESULT_OK, intent);
            finish();
        } else {
            MoodPublishActivity.start(context, model.getLabel());
        }
    }

    private void loadMore() {
        // Incremented before the request; after a full first page, the next request asks for page
        // 1 of the same category.
        page++;
        viewModel.loadLabels(categoryId, page, pageSize);
    }

    private void appendLabels(List<ClockLabelModel> labels) {
        if (!CollectionUtils.isEmpty(labels)) {
            if (page == 0) {
                recordAdapter.setNewData(labels);
            } else {
                recordAdapter.addData(labels);
            }
            // Exactly 20 items means more may follow, so loading stays enabled; 13 items ends it.
            if (labels.size() >= pageSize) {
                recordAdapter.loadMoreComplete();
            } else {
                recordAdapter.loadMoreEnd(true);
            }
        } else {
            // An empty first page clears the list, while an empty later page keeps what is shown
            // and only stops further loading.
            if (page == 0) {
                recordAdapter.setNewData(new ArrayList<>());
            }
            recordAdapter.loadMoreEnd(true);
        }
    }

    private void moveLabelToTop(String label) {
        // Every item's pin flag is cleared, so at most one label ends up pinned; if the label
        // appears twice, the last match is used.
        int position = -1;
        for (int i = 0; i < recordAdapter.getData().size(); i++) {
            ClockLabelModel model = (ClockLabelModel) recordAdapter.getItem(i);
            model.setTop(false);
            if (TextUtils.equals(model.getLabel(), label)) {
                position = i;
            }
        }
        if (position != -1) {
            ClockLabelModel model = (ClockLabelModel) recordAdapter.getItem(position);
            model.setTop(true);
            // Moves the match to the front; a label at index 5 goes to 0, and items 0 to 4 shift
            // down to 1 to 5.
            recordAdapter.getData().remove(position);
            recordAdapter.getData().add(0, model);
            recordAdapter.notifyDataSetChanged();
        }
        // Posted even when the label is not in the list currently shown.
        EventBus.getDefault().post(new ClockChangeEvent(3, label));
    }

    private void showLabelMenu(ClockLabelModel model, int position) {
        ActionSheet.Builder builder = new ActionSheet.Builder();
        // The menu offers either unpin or pin depending on the current flag, and always offers
        // removal; the actions capture the position at the time the menu opens.
        if (model.isTop()) {
            builder.addItem(getString(R.string.cancel_top),
                    view -> cancelTop(position, model, view));
        } else {
            builder.addItem(getString(R.string.set_top_to_square),
                    view -> setTopToSquare(model, view));
        }
        builder.addItem(getString(R.string.remove_from_doing),
                view -> removeLabel(position, model, view));
        builder.build().show(getSupportFragmentManager());
    }

    private void cancelTop(int position, ClockLabelModel model, View view) {
        viewModel.cancelTop(position, model.getLabel());
    }

    private void setTopToSquare(ClockLabelModel model, View view) {
        viewModel.setTop(model.getLabel());
    }

    private void removeLabel(int position, ClockLabelModel model, View view) {
        viewModel.removeLabel(position, model.getLabel());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClockLabelCreateEvent(ClockLabelCreateEvent e) {
        // Resets the page so the reload replaces the list; the selected categoryId is left as it
        // was.
        page = 0;
        viewModel.loadClockInList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoodPublishEvent(MoodPublishEvent e) {
        // Publishing a mood from a label picked here closes this list screen as well.
        finish();
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the label returned by ClockCreateActivity, started with request code 200, on to
        // this activity's own caller.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
