/*
 * Binds RoomLabelFragment's flowLayout field to the flowLabel view in the given layout, throwing
 * if that view is missing or of another type. unbind clears the field and throws if the binding
 * was already cleared.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class RoomLabelFragment_ViewBinding implements Unbinder {
  private RoomLabelFragment target;

  public RoomLabelFragment_ViewBinding(RoomLabelFragment target, View source) {
    this.target = target;

    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flowLabel, "field 'flowLayout'", TagFlowLayout.class);
  }

  @Override
  public void unbind() {
    RoomLabelFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowLayout = null;
  }
}
