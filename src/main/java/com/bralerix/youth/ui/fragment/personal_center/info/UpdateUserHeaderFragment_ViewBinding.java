/*
 * Binds the header ImageView of UpdateUserHeaderFragment and routes its clicks to the fragment's
 * onClick. The unbind method detaches the listener and drops all references.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateUserHeaderFragment_ViewBinding implements Unbinder {
  private UpdateUserHeaderFragment target;

  private View viewHeaderIcon;

  public UpdateUserHeaderFragment_ViewBinding(UpdateUserHeaderFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click method, so the view is found once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.ivHeaderIcon, "field 'ivHeader' and method 'onClick'");
    target.ivHeader = Utils.castView(view, R.id.ivHeaderIcon, "field 'ivHeader'", ImageView.class);
    viewHeaderIcon = view;
    // The debouncing listener filters rapid repeat taps before calling onClick, so the picker is
    // not opened twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserHeaderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;

    // The listener is removed so that the view no longer holds a reference to this binding or to
    // the fragment.
    viewHeaderIcon.setOnClickListener(null);
    viewHeaderIcon = null;
  }
}
