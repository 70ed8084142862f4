/*
 * Connects StudyEncourageListActivity's refreshLayout and rvList fields to views in the inflated
 * layout by id, and clears them on unbind. Utils.findRequiredViewAsType throws if a view is
 * missing or has the wrong type, so the layout must contain both ids. Once unbind has run, the
 * stored target is null, so a second unbind throws IllegalStateException.
 */
package com.bralerix.youth.ui.activity.group.study;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyEncourageListActivity_ViewBinding implements Unbinder {
  private StudyEncourageListActivity target;

  public StudyEncourageListActivity_ViewBinding(StudyEncourageListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyEncourageListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
