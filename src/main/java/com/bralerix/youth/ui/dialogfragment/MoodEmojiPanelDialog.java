/*
 * Shows a panel for reacting to one post with an emoji. Emojis are grouped by category and shown
 * in a 7-column grid, with category tabs that stay in sync with the grid. The recently used
 * category comes from a JSON string in preferences. If no string is stored yet, it is fetched once
 * through EmojiViewModel and then saved. Default categories come next, from the ResourcePathHelper
 * cache or from the view model. Tapping an emoji marks it liked, reports it with the post id,
 * moves it to the front of the stored recent list, and closes the dialog.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.square.EmojiViewModel;
import com.bralerix.youth.helper.ResourcePathHelper;
import com.bralerix.youth.model.square.MoodEmojiCategoryModel;
import com.bralerix.youth.model.square.MoodEmojiModel;
import com.bralerix.youth.ui.adatper.CategoryAdapter;
import com.bralerix.youth.ui.adatper.EmojiAdapter2;
import com.bralerix.youth.ui.adatper.decoration.EmojiItemDecoration;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class MoodEmojiPanelDialog extends BaseDialogFragment {

    /**
     * The grid holds one flat list that mixes category title rows and emoji cells; categoryList
     * holds one tab per category.
     */
    @BindView(R.id.rvList) RecyclerView rvList;
    @BindView(R.id.categoryList) RecyclerView categoryList;

    private OnEmojiClickListener listener;
    private long dynamicId;

    /**
     * Recent category first (when present), then the defaults. The same list object is handed to
     * categoryAdapter, so tab positions line up with this order.
     */
    private List<MoodEmojiCategoryModel> categories = new ArrayList<>();
    private EmojiAdapter2 emojiAdapter;
    private CategoryAdapter categoryAdapter;

    private EmojiViewModel viewModel;

    public interface OnEmojiClickListener {
        /**
         * 表情点击事件
         * @param model 表情model
         */
        void onEmojiClick(long dynamicId, MoodEmojiModel model);
    }

    /**
     * The post id is passed through the arguments so initView can read it back. The click listener
     * is not part of the arguments and has to be set separately with setListener.
     */
    public static MoodEmojiPanelDialog newInstance(long dynamicId) {
        MoodEmojiPanelDialog dialog = new MoodEmojiPanelDialog();
        Bundle bundle = new Bundle();
        bundle.putLong("dynamicId", dynamicId);
        dialog.setArguments(bundle);
        return dialog;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initView() {
        dynamicId = getArguments().getLong("dynamicId");
        viewModel = LViewModelProviders.of(this, EmojiViewModel.class);

        // emoji adapter
        emojiAdapter = new EmojiAdapter2(new ArrayList<>());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 7);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setHasFixedSize(true);
        rvList.setAdapter(emojiAdapter);
        // Title rows span all 7 columns and emojis take one cell. For example, a category with 9
        // emojis takes three rows: a title row, a full row of 7, and a row of 2.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return emojiAdapter.getData().get(position).getType() == -99 ? 7 : 1;
            }
        });

        // category adapter
        categoryAdapter = new CategoryAdapter();
        categoryList.setAdapter(categoryAdapter);

        // 加载最近使用
        String recent = PreferenceUtils.getString("key_mood_recent_list", "");
        // An empty string means no recent category has ever been stored. A value that fails to
        // parse is ignored, leaving categories empty.
        if (!TextUtils.isEmpty(recent)) {
            MoodEmojiCategoryModel recentModel = JsonUtils.fromJson(recent, MoodEmojiCategoryModel.class);
            if (recentModel != null) {
                categories.add(recentModel);
            }
        }

        // Nothing stored locally means the recent category is fetched first. Its callback then
        // continues into loadEmojiCategories, so defaults are always loaded after the recent entry
        // is settled.
        if (CollectionUtils.isEmpty(categories)) {
            observeRecentCategory();
        } else {
            loadEmojiCategories();
        }

        bindListeners();
    }

    private void loadEmojiCategories() {
        // The static defaultCategories list acts as a cache. Only when it is empty are defaults
        // requested from the view model.
        if (CollectionUtils.isEmpty(ResourcePathHelper.defaultCategories)) {
            loadDefaultCategories();
        } else {
            showCategories(ResourcePathHelper.defaultCategories);
        }
    }

    /**
     * 获取默认表情列表
     */
    private void loadDefaultCategories() {
        // The observer is attached before the load is triggered, so the result posted by the load
        // reaches onDefaultCategoriesLoaded.
        viewModel.getDefaultCategories().observe(this, this::onDefaultCategoriesLoaded);
        viewModel.loadDefaultCategories();
    }

    private void onDefaultCategoriesLoaded(List<MoodEmojiCategoryModel> list) {
        if (list != null) {
            showCategories(list);
        }
    }

    private void observeRecentCategory() {
        viewModel.getRecentCategory().observe(this, this::onRecentCategoryLoaded);
        viewModel.loadRecentCategory();
    }

    /**
     * A recent category is inserted at index 0 only if it has emojis. It is saved to preferences
     * even when empty, so the next open skips the fetch. A null result skips both steps, and in
     * every case loading moves on to the defaults.
     */
    private void onRecentCategoryLoaded(MoodEmojiCategoryModel category) {
        if (category != null) {
            if (!CollectionUtils.isEmpty(category.getCategoryList())) {
                categories.add(0, category);
            }
            // 存储本地
            PreferenceUtils.put("key_mood_recent_list", JsonUtils.toJson(category));
        }
        loadEmojiCategories();
    }

    private void showCategories(List<MoodEmojiCategoryModel> list) {
        // Defaults are appended after any recent category already in the list, so the recent tab
        // stays first.
        categories.addAll(list);
        categoryAdapter.setNewData(categories);

        List<MoodEmojiModel> dataList = new ArrayList<>();
        // Each non-null category with emojis adds one title item, with type -99, followed by its
        // emojis. Each emoji is stamped with the category name and type 1 so the span lookup
        // treats it as a single cell.
        for (MoodEmojiCategoryModel m: categories) {
            if (m == null || CollectionUtils.isEmpty(m.getCategoryList())) {
                continue;
            }
            MoodEmojiModel pinnedTitle = new MoodEmojiModel(m.getName(), m.getCategoryId(), -99);
            dataList.add(pinnedTitle);

            for (MoodEmojiModel e: m.getCategoryList()) {
                e.setName(m.getName());
                e.setType(1);
            }
            dataList.addAll(m.getCategoryList());
        }
        emojiAdapter.setNewData(dataList);
        // The decoration receives the same flattened list as the adapter, so it sees the same
        // title and emoji positions.
        EmojiItemDecoration itemDecoration = new EmojiItemDecoration(context, dataList);
        rvList.addItemDecoration(itemDecoration);
    }

    private void bindListeners() {
        // emoji点击事件
        emojiAdapter.setOnItemClickListener((adapter, view, position) -> onEmojiItemClick(adapter, view, position));

        // category点击事件
        categoryAdapter.setOnItemClickListener(((adapter, view, position) -> onCategoryClick(adapter, view, position)));

        rvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // GridLayoutManager extends LinearLayoutManager, so this check passes for the
                // emoji grid and findFirstVisibleItemPosition can be used.
                if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager) || emojiAdapter.getItemCount() <= 0) {
                    return;
                }
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                if (firstVisibleItemPosition < 0 || firstVisibleItemPosition >= emojiAdapter.getData().size()) {
                    return;
                }
                // The tab whose category id matches the category of the top visible item is
                // highlighted. If no tab matches, the selection is left unchanged.
                int category = emojiAdapter.getItem(firstVisibleItemPosition).getCategory();
                List<MoodEmojiCategoryModel> data = categoryAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (category == data.get(i).getCategoryId()) {
                        categoryAdapter.setSelectedPosition(i);
                        break;
                    }
                }
            }
        });

    }

    /**
     * Clicks rejected by ClickGuard do nothing. Any other click closes the dialog, even when the
     * item at pos is null.
     */
    private void onEmojiItemClick(BaseRecyclerAdapter adapter, View view, int pos) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        MoodEmojiModel model = (MoodEmojiModel) adapter.getItem(pos);
        if (model != null) {
            // 反馈回调
            model.setLiked(true);
            model.setCount(1);
            listener.onEmojiClick(dynamicId, model);

            // 存储本地
            String recent = PreferenceUtils.getString("key_mood_recent_list", "");
            if (!TextUtils.isEmpty(recent)) {
                MoodEmojiCategoryModel recentModel = JsonUtils.fromJson(recent, MoodEmojiCategoryModel.class);
                if (recentModel != null) {
                    if (recentModel.getCategoryList() == null) {
                        recentModel.setCategoryList(new ArrayList<>());
                    }
                    // 调整表情排列顺序，放在最前面，然后只保留14个
                    MoodEmojiModel emoji = new MoodEmojiModel(model.getEmojiId());
                    if (recentModel.getCategoryList().contains(emoji)) {
                        recentModel.getCategoryList().remove(emoji);
                    }
                    recentModel.getCategoryList().add(0, emoji);
                    // With 14 stored emojis and a new one inserted at the front, the list grows to
                    // 15. Keeping the first 14 then drops the oldest entry, the last one.
                    if (recentModel.getCategoryList().size() > 14) {
                        recentModel.setCategoryList(recentModel.getCategoryList().subList(0, 14));
                    }
                    PreferenceUtils.put("key_mood_recent_list", JsonUtils.toJson(recentModel));
                } else {
                    // A stored value that cannot be parsed is removed, so the next open fetches
                    // the recent category again.
                    PreferenceUtils.remove("key_mood_recent_list");
                }
            }
        }
        dismissDialog();
    }

    private void onCategoryClick(BaseRecyclerAdapter adapter, View view, int pos) {
        // The grid scrolls so that the first item in the chosen category sits at the very top,
        // using offset 0. If no item matches, the grid does not move but the tab is still
        // selected.
        LinearLayoutManager layoutManager = (LinearLayoutManager) rvList.getLayoutManager();

        for (int i = 0; i < emojiAdapter.getItemCount(); i++) {
            if (emojiAdapter.getItem(i).getCategory() == categoryAdapter.getItem(pos).getCategoryId()) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }

        categoryAdapter.setSelectedPosition(pos);
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected float getDimAmount() {
        // Background dim amount passed to the base dialog.
        return 0.5f;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_mood_emoji_panel;
    }

}
