/*
 * Binds the group RecyclerView of SelectTeamToShareActivity into its rvList field and clears it on
 * unbind. A missing view fails the constructor, and a second unbind throws IllegalStateException.
 */
package com.bralerix.youth.ui.activity.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SelectTeamToShareActivity_ViewBinding implements Unbinder {
    private SelectTeamToShareActivity target;

    public SelectTeamToShareActivity_ViewBinding(SelectTeamToShareActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectTeamToShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
