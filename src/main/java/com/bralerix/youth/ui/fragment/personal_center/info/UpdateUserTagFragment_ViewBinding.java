/*
 * Connects the fragment's rvTitle and rvTags fields to the required RecyclerViews of the same ids
 * in a root view; unbind sets both back to null.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateUserTagFragment_ViewBinding implements Unbinder {
  private UpdateUserTagFragment target;

  public UpdateUserTagFragment_ViewBinding(UpdateUserTagFragment target, View source) {
    this.target = target;

    target.rvTitle = Utils.findRequiredViewAsType(source, R.id.rvTitle, "field 'rvTitle'", RecyclerView.class);
    target.rvTags = Utils.findRequiredViewAsType(source, R.id.rvTags, "field 'rvTags'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    UpdateUserTagFragment target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTitle = null;
    target.rvTags = null;
  }
}
