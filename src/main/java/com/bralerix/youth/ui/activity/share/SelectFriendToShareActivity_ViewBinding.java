/*
 * Binds the friend RecyclerView and the FriendListSlideBarView of SelectFriendToShareActivity into
 * its fields and later clears them. The constructor fails on a missing or mistyped view, and
 * unbind throws IllegalStateException when called again after the fields were cleared.
 */
package com.bralerix.youth.ui.activity.share;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.FriendListSlideBarView;

public class SelectFriendToShareActivity_ViewBinding implements Unbinder {
    private SelectFriendToShareActivity target;

    public SelectFriendToShareActivity_ViewBinding(SelectFriendToShareActivity target, View source) {
        this.target = target;

        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.barList = Utils.findRequiredViewAsType(source, R.id.bar_list, "field 'barList'", FriendListSlideBarView.class);
    }

    @Override
    public void unbind() {
        SelectFriendToShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.barList = null;
    }
}
