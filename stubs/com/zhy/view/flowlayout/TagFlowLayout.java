/*
 * Stand-in for hongyangAndroid's TagFlowLayout (com.zhy.view.flowlayout, not served): a FlowLayout
 * filled from a TagAdapter; a tap on a tag selects it, a second tap unselects it.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private final Set<Integer> selected = new HashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        adapter.attach(this);
        rebuild();
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    /**
     * Each tag sits in a frame that takes the tag's layout params (its margins in the flow) and
     * takes the taps, so a click listener of the tag's own still comes first.
     */
    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = adapter.getView(this, i, adapter.getItem(i));
            FrameLayout container = new FrameLayout(getContext());
            if (tagView.getLayoutParams() != null) {
                container.setLayoutParams(tagView.getLayoutParams());
            }
            container.addView(tagView, new FrameLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            final int position = i;
            container.setOnClickListener(v -> toggle(position, tagView));
            addView(container);
        }
    }

    @SuppressWarnings("unchecked")
    private void toggle(int position, View tagView) {
        // Only the set and the adapter's hooks change here. The library's container is Checkable
        // and passes its checked state down to the tag, so the tag's selectors follow the
        // selection.
        if (selected.remove(position)) {
            adapter.unSelected(position, tagView);
        } else {
            selected.add(position);
            adapter.onSelected(position, tagView);
        }
    }
}
