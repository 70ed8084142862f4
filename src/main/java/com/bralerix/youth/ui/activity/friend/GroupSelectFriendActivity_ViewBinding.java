/*
 * Connects the activity's refresh layout and list to its fields. The constructor looks up each
 * required id in the source view and assigns it with the expected type, and unbind clears those
 * fields along with the stored target.
 */
package com.bralerix.youth.ui.activity.friend;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupSelectFriendActivity_ViewBinding implements Unbinder {
  private GroupSelectFriendActivity target;

  public GroupSelectFriendActivity_ViewBinding(GroupSelectFriendActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or has another type; the quoted text names
    // the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GroupSelectFriendActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
