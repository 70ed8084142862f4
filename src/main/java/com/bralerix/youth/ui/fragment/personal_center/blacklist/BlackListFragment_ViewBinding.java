/*
 * Assigns BlackListFragment's RecyclerView and SmartRefreshLayout fields from the inflated layout,
 * and nulls them on unbind.
 */
package com.bralerix.youth.ui.fragment.personal_center.blacklist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BlackListFragment_ViewBinding implements Unbinder {
  private BlackListFragment target;

  public BlackListFragment_ViewBinding(BlackListFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, so the layout must
    // contain both views.
    target.rvBlackList = Utils.findRequiredViewAsType(source, R.id.rvBlackList, "field 'rvBlackList'", RecyclerView.class);
    target.srfBlackList = Utils.findRequiredViewAsType(source, R.id.srfBlackList, "field 'srfBlackList'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    BlackListFragment target = this.target;
    // Unbinding twice throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvBlackList = null;
    target.srfBlackList = null;
  }
}
