/*
 * Binds GroupNumberFragment's list and refresh-layout fields by id to views in its inflated
 * layout, and unbind clears them again. Each lookup throws if the view is missing or has another
 * type. A second unbind throws because target is already null.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupNumberFragment_ViewBinding implements Unbinder {
    private GroupNumberFragment target;

    public GroupNumberFragment_ViewBinding(GroupNumberFragment target, View source) {
        this.target = target;

        target.rvGroupNumber = Utils.findRequiredViewAsType(source, R.id.rvGroupNumber, "field 'rvGroupNumber'", RecyclerView.class);
        target.smfGroupNumber = Utils.findRequiredViewAsType(source, R.id.smfGroupNumber, "field 'smfGroupNumber'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        GroupNumberFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGroupNumber = null;
        target.smfGroupNumber = null;
    }
}
