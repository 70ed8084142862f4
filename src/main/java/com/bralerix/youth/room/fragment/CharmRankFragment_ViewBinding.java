/*
 * Binds the rank fragment's toolbar, list and empty-text views to its fields, failing at bind time
 * if any is missing, and unbind nulls them so the fragment drops the destroyed layout.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class CharmRankFragment_ViewBinding implements Unbinder {
    private CharmRankFragment target;

    public CharmRankFragment_ViewBinding(CharmRankFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvRank = Utils.findRequiredViewAsType(source, R.id.rvRank, "field 'rvRank'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tvEmpty, "field 'tvEmpty'", TextView.class);
    }

    @Override
    public void unbind() {
        CharmRankFragment target = this.target;
        // Calling unbind again after the bindings are cleared throws rather than passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.rvRank = null;
        target.tvEmpty = null;
    }
}
