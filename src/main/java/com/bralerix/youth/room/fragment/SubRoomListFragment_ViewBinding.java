/*
 * ButterKnife binding for SubRoomListFragment: the constructor finds the two required views in
 * source and assigns them to the fragment's fields. unbind clears those fields and drops the
 * target, so a second unbind throws IllegalStateException.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SubRoomListFragment_ViewBinding implements Unbinder {
  private SubRoomListFragment target;

  public SubRoomListFragment_ViewBinding(SubRoomListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubRoomListFragment target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
