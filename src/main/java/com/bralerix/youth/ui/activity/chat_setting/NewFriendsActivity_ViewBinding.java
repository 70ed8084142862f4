/*
 * Binds the refresh layout and list fields of NewFriendsActivity from the inflated view, and
 * unbind sets both back to null.
 */
package com.bralerix.youth.ui.activity.chat_setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewFriendsActivity_ViewBinding implements Unbinder {
  private NewFriendsActivity target;

  public NewFriendsActivity_ViewBinding(NewFriendsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType requires each id to be present in the layout with the given type and
    // names the field in its error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewFriendsActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
