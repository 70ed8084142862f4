/*
 * Wraps one adapter row: getView looks a child up by id once and caches it in views, and the set*
 * methods use it to fill views and return the holder so calls can be chained. addOnClickListener
 * and addOnLongClickListener attach listeners that work out a data position through
 * getDataPosition when the click happens. They then pass that position to the listeners the
 * adapter holds. The adapter reference arrives later through setAdapter, and until then clicks are
 * ignored and positions come back as -1.
 */
package com.bx.uiframework.widget.recycleview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseRecyclerAdapter: finds and keeps the row's views by id, sets them in chains,
 * and routes clicks on child views (addOnClickListener) to the adapter's child listeners.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache of child views by id, filled by getView; because the holder is reused for many items,
     * each found view is searched for in the row's tree only on first use.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * Owning adapter, given through setAdapter; it supplies the child listeners and the header
     * count that getDataPosition subtracts. It is null until then.
     */
    @SuppressWarnings("rawtypes")
    private BaseRecyclerAdapter adapter;

    public BaseViewHolder(@NonNull View view) {
        super(view);
    }

    @SuppressWarnings("rawtypes")
    void setAdapter(BaseRecyclerAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The cast is unchecked, so asking for the wrong view type fails with ClassCastException where
     * the result is assigned. An id not in the row yields null, so the set* methods require the id
     * to exist.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setText(@IdRes int viewId, @StringRes int textRes) {
        TextView view = getView(viewId);
        view.setText(textRes);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    /**
     * VISIBLE when visible, otherwise GONE.
     */
    public BaseViewHolder setGone(@IdRes int viewId, boolean visible) {
        // GONE removes the view from layout so its neighbours move into its space, unlike
        // INVISIBLE in setVisible.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * VISIBLE when visible, otherwise INVISIBLE.
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    /**
     * Clicks on these child views reach the adapter's OnItemChildClickListener.
     */
    public BaseViewHolder addOnClickListener(@IdRes int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            // Ids not found in this row are skipped instead of failing, so one call can list ids
            // that some row layouts lack.
            if (view != null) {
                view.setClickable(true);
                view.setOnClickListener(v -> {
                    // The position is read at click time rather than when the listener is
                    // attached, because the holder is reused and the row may have moved since
                    // binding.
                    int position = getDataPosition();
                    // Header rows give a negative data position, and clicks before setAdapter or
                    // with no listener registered are dropped.
                    if (position >= 0 && adapter != null && adapter.getOnItemChildClickListener() != null) {
                        adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, position);
                    }
                });
            }
        }
        return this;
    }

    /**
     * Long clicks on these child views reach the adapter's OnItemChildLongClickListener.
     */
    public BaseViewHolder addOnLongClickListener(@IdRes int... viewIds) {
        for (int id : viewIds) {
            View view = getView(id);
            if (view != null) {
                view.setLongClickable(true);
                view.setOnLongClickListener(v -> {
                    int position = getDataPosition();
                    // Returning false when no listener is there leaves the long click unconsumed;
                    // otherwise the listener's own result decides.
                    return position >= 0 && adapter != null && adapter.getOnItemChildLongClickListener() != null
                            && adapter.getOnItemChildLongClickListener().onItemChildLongClick(adapter, v, position);
                });
            }
        }
        return this;
    }

    /**
     * Position of the row's item in the adapter's data, or -1.
     */
    int getDataPosition() {
        // The layout position is where the row sits in the last completed layout, and it counts
        // header rows.
        int position = getLayoutPosition();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return -1;
        }
        // Example: with two headers, layout position 5 maps to data item 3. The headers at 0 and 1
        // map to -2 and -1, which callers reject by testing for >= 0.
        return position - adapter.getHeaderLayoutCount();
    }
}
