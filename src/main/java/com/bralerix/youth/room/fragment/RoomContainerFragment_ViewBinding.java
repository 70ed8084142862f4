/*
 * Butter Knife binding: the constructor finds flContainer in the inflated view and stores it on
 * the fragment, and unbind clears it, throwing if called a second time.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RoomContainerFragment_ViewBinding implements Unbinder {
  private RoomContainerFragment target;

  public RoomContainerFragment_ViewBinding(RoomContainerFragment target, View source) {
    this.target = target;

    target.flContainer = Utils.findRequiredViewAsType(source, R.id.flContainer, "field 'flContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    RoomContainerFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flContainer = null;
  }
}
