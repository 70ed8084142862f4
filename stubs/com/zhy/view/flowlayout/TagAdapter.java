/*
 * Stand-in for hongyangAndroid's TagAdapter (com.zhy.view.flowlayout, not served): the list of items
 * behind a TagFlowLayout, the view of each, and the hooks called when a tag is selected or unselected.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * There is no setSelectedList, so tags can't be marked selected before they are shown, as the
 * library's adapter allows.
 */
public abstract class TagAdapter<T> {

    private final List<T> datas;
    private TagFlowLayout layout;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    /**
     * Builds the tags again from the items; the selection is cleared.
     */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.rebuild();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void onSelected(int position, View view) {
    }

    public void unSelected(int position, View view) {
    }
}
