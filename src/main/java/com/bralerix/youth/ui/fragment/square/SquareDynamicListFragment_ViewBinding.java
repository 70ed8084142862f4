/*
 * Binds SquareDynamicListFragment's refresh layout and RecyclerView fields to views found by id
 * and clears them in unbind. No click listeners are attached, so unbind only nulls fields, and
 * calling it twice throws.
 */
package com.bralerix.youth.ui.fragment.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SquareDynamicListFragment_ViewBinding implements Unbinder {
  private SquareDynamicListFragment target;

  public SquareDynamicListFragment_ViewBinding(SquareDynamicListFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SquareDynamicListFragment target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
