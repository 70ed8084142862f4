/*
 * Connects CustomStudyTimeDialog to its layout. It assigns rlParent and routes tvSure and tvBack
 * clicks through debouncing listeners to onSureClick and onBackClick. unbind reverses this and
 * throws if called twice.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class CustomStudyTimeDialog_ViewBinding implements Unbinder {
  private CustomStudyTimeDialog target;

  /**
   * Kept only so unbind can detach the listeners; the dialog holds no fields for these views.
   */
  private View tvSureView;

  private View tvBackView;

  public CustomStudyTimeDialog_ViewBinding(final CustomStudyTimeDialog target, View source) {
    this.target = target;

    View view;
    target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSure, "method 'onSureClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onBackClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    CustomStudyTimeDialog target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlParent = null;

    // Clearing the listeners drops the views' references to the dialog held through the captured
    // target.
    tvSureView.setOnClickListener(null);
    tvSureView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
