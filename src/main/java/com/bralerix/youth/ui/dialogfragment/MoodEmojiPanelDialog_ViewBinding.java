/*
 * Binds MoodEmojiPanelDialog's two RecyclerView fields to their views in the layout, by id. The
 * constructor fails if the layout lacks either id.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class MoodEmojiPanelDialog_ViewBinding implements Unbinder {
    private MoodEmojiPanelDialog target;

    public MoodEmojiPanelDialog_ViewBinding(MoodEmojiPanelDialog target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.categoryList = Utils.findRequiredViewAsType(source, R.id.categoryList, "field 'categoryList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MoodEmojiPanelDialog target = this.target;
        // A second unbind throws an exception. Otherwise the target is detached first and then
        // both view fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.categoryList = null;
    }
}
