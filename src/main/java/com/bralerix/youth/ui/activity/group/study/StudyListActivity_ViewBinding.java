/*
 * Connects StudyListActivity's refreshLayout and rvList fields to views in the layout by id, and
 * nulls them on unbind. findRequiredViewAsType throws when either id is absent or has the wrong
 * type. After the first unbind, target is null, so calling unbind again throws
 * IllegalStateException.
 */
package com.bralerix.youth.ui.activity.group.study;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StudyListActivity_ViewBinding implements Unbinder {
  private StudyListActivity target;

  public StudyListActivity_ViewBinding(StudyListActivity target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
  }
}
