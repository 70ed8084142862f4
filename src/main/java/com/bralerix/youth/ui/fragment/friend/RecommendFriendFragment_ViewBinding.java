/*
 * Fills a RecommendFriendFragment's refresh layout, list and parent frame fields from its inflated
 * layout, and Utils throws if any id is missing or mistyped. unbind clears those fields again and
 * may run only once.
 */
package com.bralerix.youth.ui.fragment.friend;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RecommendFriendFragment_ViewBinding implements Unbinder {

    private RecommendFriendFragment target;

    public RecommendFriendFragment_ViewBinding(RecommendFriendFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", RecyclerView.class);
        target.flParent = Utils.findRequiredViewAsType(source, R.id.flParent, "field 'flParent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RecommendFriendFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled first, so a second unbind always reaches the exception instead of
        // clearing the fields twice.
        this.target = null;

        target.refreshLayout = null;
        target.listView = null;
        target.flParent = null;
    }
}
