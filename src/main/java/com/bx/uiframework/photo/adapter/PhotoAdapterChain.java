/*
 * Presents several BaseAdapters as one list by laying their positions end to end: a position is
 * resolved by subtracting each adapter's count in order until it falls inside one, and view types
 * are shifted the same way so each child keeps its own type numbers. Child data changes are
 * forwarded through one shared observer. AbsListView sizes its view recycler from getViewTypeCount
 * when the adapter is set, which is why every adapter has to be added before that.
 */
package com.bx.uiframework.photo.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 把几个 Adapter 依次接成一个（例如“拍照”格子在前，图片在后），位置按顺序连续编号。
 * 要在交给 GridView 之前加完。
 */
public class PhotoAdapterChain extends BaseAdapter {

    private final List<BaseAdapter> adapters = new ArrayList<>();

    /**
     * Any change in a child is announced as a change of the whole chain, since the chain's
     * positions shift with every child's count.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            notifyDataSetInvalidated();
        }
    };

    public PhotoAdapterChain add(BaseAdapter adapter) {
        adapters.add(adapter);
        // Registering the shared observer keeps the chain informed whenever the added adapter's
        // data changes.
        adapter.registerDataSetObserver(observer);
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (BaseAdapter adapter : adapters) {
            count += adapter.getCount();
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (BaseAdapter adapter : adapters) {
            // For example, with a one-cell camera adapter followed by photos, position 0 goes to
            // the camera adapter and position 3 becomes photo index 2.
            if (position < adapter.getCount()) {
                return adapter.getItem(position);
            }
            position -= adapter.getCount();
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are chain positions, not the children's own ids.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int count = 0;
        for (BaseAdapter adapter : adapters) {
            count += adapter.getViewTypeCount();
        }
        // At least 1, because list views require a positive type count even when no adapters were
        // added.
        return Math.max(1, count);
    }

    @Override
    public int getItemViewType(int position) {
        int typeOffset = 0;
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                int type = adapter.getItemViewType(position);
                // Negative types such as IGNORE_ITEM_VIEW_TYPE pass through unshifted so they keep
                // their meaning; others are shifted by the type counts of the adapters before.
                // With the camera adapter first (1 type), a photo adapter's type 0 becomes 1.
                return type < 0 ? type : typeOffset + type;
            }
            position -= adapter.getCount();
            typeOffset += adapter.getViewTypeCount();
        }
        return IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (BaseAdapter adapter : adapters) {
            if (position < adapter.getCount()) {
                // The list picks convertView by the shifted type, so a child only gets back views
                // it created itself.
                return adapter.getView(position, convertView, parent);
            }
            position -= adapter.getCount();
        }
        throw new IndexOutOfBoundsException("position " + position);
    }
}
