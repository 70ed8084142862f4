/*
 * Adapter rows run in a fixed order: one header row, then the items (or a single empty row when
 * there are none), one footer row, and one load-more row. All header views share one LinearLayout
 * and so count as one row; the same holds for the footers. Each data change compares the empty-row
 * and load-more counts before and after. A precise notify is used when they match, and
 * notifyDataSetChanged otherwise. Binding the load-more row asks the listener for a page. The
 * caller then reports back with loadMoreComplete, loadMoreEnd or loadMoreFail. Holders are created
 * by reflection from the subclass's holder type argument.
 */
package com.bx.uiframework.widget.recycleview;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.uiframework.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView adapter over a list of items, each bound in convert(). Rows can come from one layout
 * or, for items that are MultiItemEntity, from a layout per item type (addItemType). Around the
 * items it can show header views, footer views, an empty view while there are no items, and a
 * "load more" row at the end that asks the RequestLoadMoreListener for the next page.
 * Positions given to the listeners and getItem are positions in the data.
 */
public abstract class BaseRecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Special row types; item types from MultiItemEntity must differ from these values or their
     * rows would be taken for header, footer, loading or empty rows.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Load-more status: DEFAULT may request on the next bind, LOADING has a request out, FAIL
     * waits for a tap, END allows no more requests.
     */
    private static final int LOAD_MORE_DEFAULT = 1;
    private static final int LOAD_MORE_LOADING = 2;
    private static final int LOAD_MORE_FAIL = 3;
    private static final int LOAD_MORE_END = 4;

    public interface OnItemClickListener {
        void onItemClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface OnItemChildLongClickListener {
        boolean onItemChildLongClick(BaseRecyclerAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    /**
     * Layout for any type not given to addItemType; the list-only constructor leaves it 0, so
     * every row type then needs addItemType.
     */
    private final int layoutResId;
    private SparseIntArray layouts;
    /**
     * Holds the caller's own list, not a copy, so changes made to it directly reach the adapter
     * only after a notify call.
     */
    protected List<T> data;

    /**
     * Each is created by the first view added to it and then reused as a single row.
     */
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private FrameLayout emptyLayout;
    private RecyclerView recyclerView;

    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private OnItemChildLongClickListener onItemChildLongClickListener;

    private RequestLoadMoreListener requestLoadMoreListener;
    private boolean loadMoreEnable;
    /**
     * False after loadMoreEnd; only setNewData or setOnLoadMoreListener set it back.
     */
    private boolean nextLoadEnable = true;
    /**
     * With no next page and this set, the load-more row is not shown at all.
     */
    private boolean loadMoreEndGone;
    private int loadMoreStatus = LOAD_MORE_DEFAULT;

    public BaseRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes a new empty one, so data is never null.
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseRecyclerAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    public BaseRecyclerAdapter(@LayoutRes int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    /**
     * Rows of items whose MultiItemEntity type is the given type use this layout.
     */
    protected void addItemType(int type, @LayoutRes int layoutResId) {
        if (layouts == null) {
            layouts = new SparseIntArray();
        }
        // A second call for the same type replaces its layout.
        layouts.put(type, layoutResId);
    }

    // ---- data

    @NonNull
    public List<T> getData() {
        return data;
    }

    @Nullable
    public T getItem(int position) {
        // An out-of-range position gives null instead of throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(@Nullable List<T> newData) {
        this.data = newData == null ? new ArrayList<>() : newData;
        // New data re-opens paging only when a load-more listener is set, so the new first page
        // can lead to more pages.
        if (requestLoadMoreListener != null) {
            nextLoadEnable = true;
            loadMoreEnable = true;
            loadMoreStatus = LOAD_MORE_DEFAULT;
        }
        notifyDataSetChanged();
    }

    public void addData(@NonNull T item) {
        addData(data.size(), item);
    }

    public void addData(int position, @NonNull T item) {
        // Both counts are read before inserting, because the first item replaces the empty row and
        // can make the load-more row appear, which changes rows outside the items.
        boolean wasEmpty = isEmptyViewShown();
        int loadMoreCount = getLoadMoreViewCount();
        data.add(position, item);
        if (wasEmpty || loadMoreCount != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        } else {
            // The header row shifts data positions by one: with a header, inserting at data
            // position 2 notifies adapter position 3.
            notifyItemInserted(position + getHeaderLayoutCount());
        }
    }

    public void addData(@NonNull Collection<? extends T> items) {
        addData(data.size(), items);
    }

    public void addData(int position, @NonNull Collection<? extends T> items) {
        boolean wasEmpty = isEmptyViewShown();
        int loadMoreCount = getLoadMoreViewCount();
        data.addAll(position, items);
        if (wasEmpty || loadMoreCount != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        } else {
            // Same rule as the single insert, reported as one range of the collection's size.
            notifyItemRangeInserted(position + getHeaderLayoutCount(), items.size());
        }
    }

    public void setData(int position, @NonNull T item) {
        // Replacing an item changes no counts, so only its row is rebound.
        data.set(position, item);
        notifyItemChanged(position + getHeaderLayoutCount());
    }

    public void remove(int position) {
        // An out-of-range position is ignored.
        if (position < 0 || position >= data.size()) {
            return;
        }
        int loadMoreCount = getLoadMoreViewCount();
        data.remove(position);
        // Checked after removal: removing the last item brings the empty row back, which needs a
        // full refresh.
        if (isEmptyViewShown() || loadMoreCount != getLoadMoreViewCount()) {
            notifyDataSetChanged();
        } else {
            notifyItemRemoved(position + getHeaderLayoutCount());
            // The rows after the removed one are rebound: with 5 items, removing position 1 leaves
            // 4, so the 3 rows from position 1 on are refreshed.
            notifyItemRangeChanged(position + getHeaderLayoutCount(), data.size() - position);
        }
    }

    // ---- header, footer, empty view

    public int addHeaderView(View header) {
        return addHeaderView(header, -1);
    }

    /**
     * A negative or too-large index appends at the end; the index actually used is returned.
     */
    public int addHeaderView(View header, int index) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // A view that already has a parent cannot be added to another, so it is taken out first.
        detach(header);
        int childCount = headerLayout.getChildCount();
        if (index < 0 || index > childCount) {
            index = childCount;
        }
        headerLayout.addView(header, index);
        // The header row joins the adapter only with its first view; later views go into the
        // existing row, which lays itself out again.
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
        return index;
    }

    /**
     * The orientation (LinearLayout.HORIZONTAL or VERTICAL) applies when the first header creates
     * the header row; a horizontal list wants its header beside the items.
     */
    public int addHeaderView(View header, int index, int orientation) {
        // Orientation matters only when this call creates the header row; afterwards the row keeps
        // its first orientation.
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            if (orientation == LinearLayout.VERTICAL) {
                headerLayout.setOrientation(LinearLayout.VERTICAL);
                headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                headerLayout.setOrientation(LinearLayout.HORIZONTAL);
                // A horizontal header row wraps its width and fills the height of the list.
                headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        return addHeaderView(header, index);
    }

    public void removeHeaderView(View header) {
        // Also covers a header row that was never created.
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeView(header);
        if (headerLayout.getChildCount() == 0) {
            // The row leaves the adapter only when its last view goes.
            notifyItemRemoved(0);
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        headerLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public int getHeaderLayoutCount() {
        // All header views together count as one adapter row.
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public int addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(footer);
        footerLayout.addView(footer);
        if (footerLayout.getChildCount() == 1) {
            // The footer row's position depends on the data size, so a full refresh is used
            // instead of a positioned insert.
            notifyDataSetChanged();
        }
        // The footer was appended, so its index is the last child.
        return footerLayout.getChildCount() - 1;
    }

    public void removeFooterView(View footer) {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        footerLayout.removeView(footer);
        if (footerLayout.getChildCount() == 0) {
            notifyDataSetChanged();
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        footerLayout.removeAllViews();
        notifyDataSetChanged();
    }

    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /**
     * Shown in place of the items while there are none.
     */
    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
            // The empty row fills the list's full size.
            emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        detach(emptyView);
        // Only one empty view is held; a new one replaces the previous.
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    @Nullable
    public View getEmptyView() {
        return emptyLayout == null || emptyLayout.getChildCount() == 0 ? null : emptyLayout.getChildAt(0);
    }

    private boolean isEmptyViewShown() {
        // The empty row needs both a view set and no data; once items exist it is not counted.
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    private static void detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    // ---- load more

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.requestLoadMoreListener = listener;
        this.loadMoreEnable = true;
        this.nextLoadEnable = true;
        this.loadMoreStatus = LOAD_MORE_DEFAULT;
        if (this.recyclerView == null) {
            // The given list view is bound only when none is bound yet.
            bindToRecyclerView(recyclerView);
        }
    }

    public void setEnableLoadMore(boolean enable) {
        int before = getLoadMoreViewCount();
        loadMoreEnable = enable;
        int after = getLoadMoreViewCount();
        // The row exists only while there is data, so toggling with an empty list notifies
        // nothing.
        if (before == 1 && after == 0) {
            notifyItemRemoved(getLoadMoreViewPosition());
        } else if (before == 0 && after == 1) {
            // A row shown again starts in DEFAULT, so binding it asks for a page.
            loadMoreStatus = LOAD_MORE_DEFAULT;
            notifyItemInserted(getLoadMoreViewPosition());
        }
    }

    /**
     * The page asked for has arrived; the next one may be asked for.
     */
    public void loadMoreComplete() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        loadMoreStatus = LOAD_MORE_DEFAULT;
        // Rebinding in DEFAULT runs requestLoadMore, so if the row is still on screen the next
        // page is asked for at once.
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * There are no more pages; the row says so.
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * There are no more pages; with gone the load-more row goes away instead of saying so.
     */
    public void loadMoreEnd(boolean gone) {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // This blocks requestLoadMore until setNewData or setOnLoadMoreListener reset it.
        nextLoadEnable = false;
        loadMoreEndGone = gone;
        loadMoreStatus = LOAD_MORE_END;
        if (gone) {
            // With gone set, getLoadMoreViewCount is now 0, so the row is removed at the position
            // it had.
            notifyItemRemoved(getLoadMoreViewPosition());
        } else {
            notifyItemChanged(getLoadMoreViewPosition());
        }
    }

    /**
     * Asking for the page failed; a tap on the row asks again.
     */
    public void loadMoreFail() {
        if (getLoadMoreViewCount() == 0) {
            return;
        }
        // FAIL stops requests; the tap handler set in onCreateViewHolder puts the row back to
        // DEFAULT, and its rebind asks again.
        loadMoreStatus = LOAD_MORE_FAIL;
        notifyItemChanged(getLoadMoreViewPosition());
    }

    /**
     * The row needs a listener, the enable switch on, no hide-after-end, and at least one item.
     * With an empty list it never shows, so the first page has to come from setNewData or addData.
     */
    private int getLoadMoreViewCount() {
        if (requestLoadMoreListener == null || !loadMoreEnable) {
            return 0;
        }
        if (!nextLoadEnable && loadMoreEndGone) {
            return 0;
        }
        return data.isEmpty() ? 0 : 1;
    }

    private int getLoadMoreViewPosition() {
        // The load-more row is always last, after header, items and footer: with a header, 10
        // items and a footer it sits at 12.
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    private void requestLoadMore() {
        // Only DEFAULT with a next page allowed may ask, so repeated binds during one request ask
        // once.
        if (loadMoreStatus != LOAD_MORE_DEFAULT || !nextLoadEnable) {
            return;
        }
        loadMoreStatus = LOAD_MORE_LOADING;
        if (recyclerView != null) {
            // Posted so the listener runs outside onBindViewHolder, where adapter notify calls
            // from it would hit RecyclerView's layout-in-progress check.
            recyclerView.post(() -> requestLoadMoreListener.onLoadMoreRequested());
        } else {
            requestLoadMoreListener.onLoadMoreRequested();
        }
    }

    // ---- recycler view

    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The reference kept here lets requestLoadMore post to the list's queue.
        recyclerView.setAdapter(this);
    }

    @Nullable
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public int getItemCount() {
        if (isEmptyViewShown()) {
            // The empty row replaces the items and the load-more row but keeps header and footer:
            // with both, this gives 3.
            return getHeaderLayoutCount() + 1 + getFooterLayoutCount();
        }
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headerCount = getHeaderLayoutCount();
        if (position < headerCount) {
            return HEADER_VIEW;
        }
        int index = position - headerCount;
        if (isEmptyViewShown()) {
            // While the empty row shows, data index 0 is that row and the only other row can be
            // the footer.
            return index == 0 ? EMPTY_VIEW : FOOTER_VIEW;
        }
        if (index < data.size()) {
            return getDefItemViewType(index);
        }
        index -= data.size();
        // Past the items comes the footer if there is one, and anything after it is the load-more
        // row.
        return index < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
    }

    protected int getDefItemViewType(int position) {
        T item = data.get(position);
        if (layouts != null && item instanceof MultiItemEntity) {
            // Item types are used only after addItemType was called at least once; otherwise every
            // item is type 0.
            return ((MultiItemEntity) item).getItemType();
        }
        return 0;
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        K holder;
        switch (viewType) {
            case HEADER_VIEW:
                // The header, footer and empty rows are single views that a new holder may reuse,
                // so each is taken out of any earlier parent first.
                detach(headerLayout);
                holder = createBaseViewHolder(headerLayout);
                break;
            case FOOTER_VIEW:
                detach(footerLayout);
                holder = createBaseViewHolder(footerLayout);
                break;
            case EMPTY_VIEW:
                detach(emptyLayout);
                holder = createBaseViewHolder(emptyLayout);
                break;
            case LOADING_VIEW:
                View loadMore = LayoutInflater.from(parent.getContext()).inflate(R.layout.uf_view_load_more, parent, false);
                loadMore.findViewById(R.id.tvLoadMoreFail).setOnClickListener(v -> {
                    // A tap on the fail text resets the status, and rebinding the row then calls
                    // requestLoadMore again.
                    loadMoreStatus = LOAD_MORE_DEFAULT;
                    notifyItemChanged(getLoadMoreViewPosition());
                });
                holder = createBaseViewHolder(loadMore);
                break;
            default:
                // A type without its own layout falls back to layoutResId.
                int layout = layouts != null ? layouts.get(viewType, layoutResId) : layoutResId;
                View itemView = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
                holder = createBaseViewHolder(itemView);
                // Click and long-click handling is set only on item rows, not on the special rows.
                bindItemClickListeners(holder);
                break;
        }
        holder.setAdapter(this);
        return holder;
    }

    private void bindItemClickListeners(K holder) {
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getDataPosition();
            // A negative position gives no listener call.
            if (position >= 0 && onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = holder.getDataPosition();
            // The long click is consumed only when a listener exists and returns true.
            return position >= 0 && onItemLongClickListener != null
                    && onItemLongClickListener.onItemLongClick(this, v, position);
        });
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
            case FOOTER_VIEW:
            case EMPTY_VIEW:
                break;
            case LOADING_VIEW:
                bindLoadMoreView(holder);
                // Binding the load-more row, which happens when the list is scrolled to its end,
                // is what asks for the next page.
                requestLoadMore();
                break;
            default:
                // Taking away the header row turns the adapter position into the data index.
                convert(holder, data.get(position - getHeaderLayoutCount()));
                break;
        }
    }

    private void bindLoadMoreView(K holder) {
        holder.setGone(R.id.llLoadMoreLoading, loadMoreStatus == LOAD_MORE_DEFAULT || loadMoreStatus == LOAD_MORE_LOADING);
        holder.setGone(R.id.tvLoadMoreFail, loadMoreStatus == LOAD_MORE_FAIL);
        holder.setGone(R.id.tvLoadMoreEnd, loadMoreStatus == LOAD_MORE_END);
    }

    /**
     * Makes the holder of a row: an instance of the adapter's holder class K (a static class, or an
     * inner class of the adapter, taking the row view), else a plain BaseViewHolder.
     */
    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // The holder type comes from the subclass's generic type argument, found by
        // findHolderClass.
        Class<?> holderClass = findHolderClass(getClass());
        if (holderClass != null && holderClass != BaseViewHolder.class) {
            try {
                // A non-static inner holder's constructor takes the outer instance first, and this
                // adapter is passed as it, so such a holder must be declared inside the adapter
                // class.
                if (holderClass.isMemberClass() && !Modifier.isStatic(holderClass.getModifiers())) {
                    Constructor<?> constructor = holderClass.getDeclaredConstructor(holderClass.getDeclaringClass(), View.class);
                    constructor.setAccessible(true);
                    return (K) constructor.newInstance(this, view);
                }
                Constructor<?> constructor = holderClass.getDeclaredConstructor(View.class);
                constructor.setAccessible(true);
                return (K) constructor.newInstance(view);
            } catch (ReflectiveOperationException e) {
                // Reflection failures surface as an unchecked exception naming the holder class.
                throw new IllegalStateException("cannot create " + holderClass.getName(), e);
            }
        }
        // When no concrete holder type is found, a plain BaseViewHolder is made.
        return (K) new BaseViewHolder(view);
    }

    @Nullable
    private static Class<?> findHolderClass(Class<?> cls) {
        // The search walks up from the concrete adapter class and stops at BaseRecyclerAdapter.
        // The first type argument that is a BaseViewHolder class wins. Type variables are neither
        // Class nor ParameterizedType, so they are skipped.
        while (cls != null && cls != BaseRecyclerAdapter.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                    if (arg instanceof ParameterizedType && ((ParameterizedType) arg).getRawType() instanceof Class
                            && BaseViewHolder.class.isAssignableFrom((Class<?>) ((ParameterizedType) arg).getRawType())) {
                        // A generic holder such as a holder of some type X is matched by its raw
                        // class.
                        return (Class<?>) ((ParameterizedType) arg).getRawType();
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    // ---- listeners

    public void setOnItemClickListener(@Nullable OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Nullable
    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(@Nullable OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    @Nullable
    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    public void setOnItemChildLongClickListener(@Nullable OnItemChildLongClickListener listener) {
        this.onItemChildLongClickListener = listener;
    }

    @Nullable
    public OnItemChildLongClickListener getOnItemChildLongClickListener() {
        return onItemChildLongClickListener;
    }
}
