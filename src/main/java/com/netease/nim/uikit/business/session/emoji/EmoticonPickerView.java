/*
 * Builds a tabbed emoticon panel. show() records the listener, rebuilds the tab strip (emoji,
 * collection, then one tab per sticker category when stickers are on) and opens the emoji tab.
 * Every tab click goes through selectTab, which recolours the tabs, builds a flat list of Item
 * cells for that tab and hands it to the single ItemAdapter. The adapter's click handler sends the
 * chosen cell back to the listener, picking the callback by which Item field is set. While
 * attached to a window the view observes emoticon updates and re-lists the collection tab if it is
 * showing. setWithSticker must be called before show, because the category list is only read
 * there.
 */
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;
import com.netease.nim.uikit.custom.observer.EmoticonUpdateObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 表情面板：下面一排页签（表情、收藏，withSticker 时再加每个贴图分类），上面是当前页的格子。
 * 选中的东西交给 show 时给的 IEmoticonSelectedListener。
 */
public class EmoticonPickerView extends LinearLayout implements EmoticonUpdateObserver {

    /**
     * Tab numbers double as child positions in tabBar, because show adds the emoji and collection
     * tabs first and the sticker tabs after them in order; selectTab relies on this when it
     * highlights child i == tab.
     */
    private static final int TAB_EMOJI = 0;
    private static final int TAB_COLLECTION = 1;

    private final RecyclerView grid;
    private final LinearLayout tabBar;
    private final ItemAdapter adapter = new ItemAdapter();
    private IEmoticonSelectedListener listener;
    private boolean withSticker;
    /**
     * Sticker category names in tab order, so sticker tab n maps to index n - TAB_COLLECTION - 1.
     * The list is empty unless withSticker was true at the last show.
     */
    private List<String> stickerCategories = new ArrayList<>();
    /**
     * Kept so an update notice can tell whether the collection tab is on screen.
     */
    private int currentTab;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.nim_emoticon_picker_view, this, true);
        grid = findViewById(R.id.emoticon_picker_grid);
        tabBar = findViewById(R.id.emoticon_picker_tabs);
        // The grid gets its layout manager only in selectTab, so nothing is laid out until show
        // runs.
        grid.setAdapter(adapter);
    }

    public void setWithSticker(boolean withSticker) {
        this.withSticker = withSticker;
    }

    /**
     * 按现有的表情做出页签，显示第一页
     */
    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        // Read once per show, so categories that appear in the assets later show up only on the
        // next show.
        stickerCategories = withSticker ? StickerManager.getInstance().getStickerCategories() : new ArrayList<>();
        // Clearing first keeps repeated shows from stacking duplicate tabs.
        tabBar.removeAllViews();
        addTab(ColorUtils.getString(R.string.nim_emoji_tab), TAB_EMOJI);
        addTab(ColorUtils.getString(R.string.nim_emoticon_collection_tab), TAB_COLLECTION);
        for (int i = 0; i < stickerCategories.size(); i++) {
            addTab(stickerCategories.get(i), TAB_COLLECTION + 1 + i);
        }
        selectTab(TAB_EMOJI);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with the removal in onDetachedFromWindow, so a detached panel stops receiving
        // update notices.
        NimUIKitImpl.getEmoticonUpdateObservable().registerObserver(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        NimUIKitImpl.getEmoticonUpdateObservable().registerObserver(this, false);
        super.onDetachedFromWindow();
    }

    /**
     * 收藏变了：正在看收藏页时重新列出
     */
    @Override
    public void updateEmoticons(boolean useCdn) {
        // The useCdn flag is not used. An update re-lists only the collection tab, and only when
        // it is current; other tabs keep their items.
        if (currentTab == TAB_COLLECTION) {
            selectTab(TAB_COLLECTION);
        }
    }

    private void addTab(String title, int tab) {
        TextView view = new TextView(getContext());
        view.setText(title);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setPadding(dp(16), 0, dp(16), 0);
        // The lambda captures this tab's number, so the click still selects the right tab after
        // more tabs are added.
        view.setOnClickListener(v -> selectTab(tab));
        tabBar.addView(view, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void selectTab(int tab) {
        currentTab = tab;
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            TextView view = (TextView) tabBar.getChildAt(i);
            // The highlight compares the child position with the tab number, which matches only
            // while the tabs stay in show's order.
            view.setTextColor(ColorUtils.getColor(i == tab ? R.color.blue_39bbff : R.color.gray_a5afb5));
        }
        List<Item> items = new ArrayList<>();
        if (tab == TAB_EMOJI) {
            for (String emoji : MoonUtil.getEmojiList()) {
                items.add(Item.emoji(emoji));
            }
            // The delete key is appended after every emoji, so it is always the last cell of the
            // emoji tab.
            items.add(Item.emoji(MoonUtil.DELETE_KEY));
        } else if (tab == TAB_COLLECTION) {
            // 第一格是“添加”：没有图片地址的一项
            items.add(Item.emoticon(new EmoticonEntity()));
            for (EmoticonEntity entity : StickerManager.getInstance().getEmoticons()) {
                items.add(Item.emoticon(entity));
            }
        } else {
            // Example: with two sticker categories, the fourth tab is number 3, giving index 3 - 1
            // - 1 = 1, the second category.
            String category = stickerCategories.get(tab - TAB_COLLECTION - 1);
            for (String sticker : StickerManager.getInstance().getStickers(category)) {
                items.add(Item.sticker(category, sticker));
            }
        }
        // A new manager is set on every switch: seven columns for the small emoji cells and four
        // for image cells.
        grid.setLayoutManager(new GridLayoutManager(getContext(), tab == TAB_EMOJI ? 7 : 4));
        adapter.setItems(items);
    }

    private void onItemSelected(Item item) {
        // Before show there is no listener, and clicks are dropped.
        if (listener == null) {
            return;
        }
        // Each Item factory sets exactly one kind, so the checks run emoji first, then emoticon,
        // and anything else is treated as a sticker.
        if (item.emoji != null) {
            listener.onEmojiSelected(item.emoji);
        } else if (item.emoticon != null) {
            listener.onEmoticonSelected(item.emoticon);
        } else {
            listener.onStickerSelected(item.category, item.sticker);
        }
    }

    private int dp(float value) {
        // Converts density-independent pixels to pixels for the current screen and truncates
        // toward zero; for example, 16 at density 2.0 gives 32.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * 一格：一个 emoji、一项收藏或一个贴图
     */
    private static class Item {
        String emoji;
        EmoticonEntity emoticon;
        String category;
        String sticker;

        static Item emoji(String emoji) {
            Item item = new Item();
            item.emoji = emoji;
            return item;
        }

        static Item emoticon(EmoticonEntity emoticon) {
            Item item = new Item();
            item.emoticon = emoticon;
            return item;
        }

        static Item sticker(String category, String sticker) {
            Item item = new Item();
            item.category = category;
            item.sticker = sticker;
            return item;
        }
    }

    private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private static final int TYPE_EMOJI = 0;
        private static final int TYPE_IMAGE = 1;

        private List<Item> items = new ArrayList<>();

        void setItems(List<Item> items) {
            // The list is held, not copied; selectTab builds a fresh one each time, and
            // notifyDataSetChanged redraws every cell.
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Emoji cells, including the delete key, are text views; collection entries and
            // stickers share the image cell type.
            return items.get(position).emoji != null ? TYPE_EMOJI : TYPE_IMAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view;
            if (viewType == TYPE_EMOJI) {
                TextView text = new TextView(parent.getContext());
                text.setGravity(Gravity.CENTER);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                view = text;
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));
            } else {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                image.setPadding(dp(8), dp(8), dp(8), dp(8));
                view = image;
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(72)));
            }
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the plain
            // view.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Item item = items.get(position);
            // The delete key shows a backspace glyph instead of its key text.
            if (item.emoji != null) {
                ((TextView) holder.itemView).setText(MoonUtil.DELETE_KEY.equals(item.emoji) ? "⌫" : item.emoji);
            } else {
                ImageView image = (ImageView) holder.itemView;
                String source = imageSource(item);
                // A null or empty source shows the built-in add image in place of a picture.
                if (TextUtils.isEmpty(source)) {
                    image.setImageResource(R.drawable.chat_emoticon_add_def);
                } else {
                    ImageLoader.load(image, source);
                }
            }
            // The click listener is reset on every bind, so a recycled view reports the item now
            // bound to it.
            holder.itemView.setOnClickListener(v -> onItemSelected(item));
        }

        /**
         * 本地文件、自带贴图、网络地址，依次找；都没有是“添加”格
         */
        private String imageSource(Item item) {
            // Stickers resolve straight to their asset URI; every other image cell holds a
            // collection entity.
            if (item.sticker != null) {
                return StickerManager.getInstance().getStickerUri(item.category, item.sticker);
            }
            EmoticonEntity entity = item.emoticon;
            // A local file is used only if it still exists on disk; otherwise the next source is
            // tried.
            if (!TextUtils.isEmpty(entity.path) && new File(entity.path).exists()) {
                return entity.path;
            }
            if (entity.isLocalSticker()) {
                return StickerManager.getInstance().getStickerUri(entity.catalog, entity.chartlet);
            }
            // This may be null or empty, in which case onBindViewHolder shows the add image.
            return entity.url;
        }
    }
}
