/*
 * Binds SelectFriendActivity's refresh layout and list fields to views found by id in the given
 * root, and unbind sets those fields back to null. A lookup fails if the view is missing or has
 * another type. A second unbind throws because the target is already cleared.
 */
package com.bralerix.youth.ui.activity.friend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelectFriendActivity_ViewBinding implements Unbinder {
    private SelectFriendActivity target;

    public SelectFriendActivity_ViewBinding(SelectFriendActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SelectFriendActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.rvList = null;
    }
}
