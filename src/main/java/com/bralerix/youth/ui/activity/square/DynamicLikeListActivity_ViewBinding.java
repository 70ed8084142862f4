/*
 * Binds the activity's refresh layout and list view by ID when constructed, failing through
 * findRequiredViewAsType if either is missing or of the wrong type, and unbind releases both.
 */
package com.bralerix.youth.ui.activity.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DynamicLikeListActivity_ViewBinding implements Unbinder {
    private DynamicLikeListActivity target;

    public DynamicLikeListActivity_ViewBinding(DynamicLikeListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DynamicLikeListActivity target = this.target;
        // A second unbind throws, because the first one already set target to null; nulling the
        // fields drops the activity's references to the views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.refreshLayout = null;
        target.rvList = null;
    }
}
