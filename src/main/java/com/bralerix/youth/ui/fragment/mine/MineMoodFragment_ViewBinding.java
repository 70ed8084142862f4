/*
 * Binds the mood fragment's list and refresh layout fields from the source view, failing with an
 * IllegalStateException if either id is missing, and clears them again in unbind.
 */
package com.bralerix.youth.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineMoodFragment_ViewBinding implements Unbinder {
  private MineMoodFragment target;

  public MineMoodFragment_ViewBinding(MineMoodFragment target, View source) {
    this.target = target;

    target.rvProCenter = Utils.findRequiredViewAsType(source, R.id.rvProCenter, "field 'rvProCenter'", RecyclerView.class);
    target.srfPerson = Utils.findRequiredViewAsType(source, R.id.srfPerson, "field 'srfPerson'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind call finds target already cleared and throws.
    MineMoodFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvProCenter = null;
    target.srfPerson = null;
  }
}
