/*
 * Fills a MyFriendFragment's refresh layout, list and side bar fields from its inflated layout,
 * and Utils throws if an id is missing or has the wrong type. unbind nulls those fields again and
 * may run only once.
 */
package com.bralerix.youth.ui.fragment.friend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.FriendListSlideBarView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MyFriendFragment_ViewBinding implements Unbinder {

    private MyFriendFragment target;

    public MyFriendFragment_ViewBinding(MyFriendFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        target.barList = Utils.findRequiredViewAsType(source, R.id.bar_list, "field 'barList'", FriendListSlideBarView.class);
    }

    @Override
    public void unbind() {
        MyFriendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated unbind reaches the exception above.
        this.target = null;

        target.refreshLayout = null;
        target.rvList = null;
        target.barList = null;
    }
}
