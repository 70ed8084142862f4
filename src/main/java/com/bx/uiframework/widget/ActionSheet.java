/*
 * Builder collects Item records in the order they are added, and build copies them into the
 * sheet's own list. The base dialog calls initView once the layout is inflated, and initView turns
 * each Item into one row in that same order. The only state shared between Builder and sheet is
 * that copied list; nothing else is carried across.
 */
package com.bx.uiframework.widget;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.bx.uiframework.R;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Menu that slides up from the bottom: one row per item and a cancel row. A tap on an item closes
 * the sheet and runs the item's listener. Built with {@link Builder}.
 */
public class ActionSheet extends BaseDialogFragment {

    /**
     * One row's settings: a null colour keeps the text colour of the row layout, and a null
     * listener makes the row only close the sheet.
     */
    private static class Item {
        final CharSequence text;
        final Integer color;
        final View.OnClickListener listener;

        Item(CharSequence text, Integer color, View.OnClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }
    }

    public static class Builder {

        /**
         * Order of this list is the top-to-bottom order of the rows.
         */
        private final List<Item> items = new ArrayList<>();

        public Builder addItem(CharSequence text, View.OnClickListener listener) {
            items.add(new Item(text, null, listener));
            return this;
        }

        public Builder addItem(CharSequence text, @ColorInt int textColor, View.OnClickListener listener) {
            items.add(new Item(text, textColor, listener));
            return this;
        }

        public ActionSheet build() {
            ActionSheet sheet = new ActionSheet();
            // The sheet gets its own list, so addItem calls on the builder after build do not
            // reach a sheet already built.
            sheet.items.addAll(items);
            return sheet;
        }
    }

    private final List<Item> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.uf_dialog_action_sheet;
    }

    @Override
    protected void initView() {
        LinearLayout container = rootView.findViewById(R.id.llActionItems);
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (Item item : items) {
            // Passing the container with false gives the row the container's layout params without
            // attaching it; addView below attaches it. The row layout's root must be a TextView or
            // this cast throws.
            TextView row = (TextView) inflater.inflate(R.layout.uf_item_action_sheet, container, false);
            row.setText(item.text);
            if (item.color != null) {
                row.setTextColor(item.color);
            }
            row.setOnClickListener(v -> {
                // The close is requested before the listener runs, so a listener that opens
                // another dialog does so while this one is already going away.
                dismissDialog();
                if (item.listener != null) {
                    item.listener.onClick(v);
                }
            });
            container.addView(row);
        }
        // The cancel row only closes the sheet; no item listener runs.
        rootView.findViewById(R.id.tvActionCancel).setOnClickListener(v -> dismissDialog());
    }

    @Override
    protected int getGravity() {
        // Besides placing the sheet, BOTTOM makes the base getWidthRatio return 1, so the sheet
        // spans the full screen width.
        return Gravity.BOTTOM;
    }
}
