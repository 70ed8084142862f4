/*
 * Binds FillInStatusDialogFragment's grid and flipper fields from the view tree and sends rlClose
 * clicks to onClickClose. unbind clears both fields and the close listener, and a second unbind
 * throws.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class FillInStatusDialogFragment_ViewBinding implements Unbinder {
  private FillInStatusDialogFragment target;

  /**
   * Kept only so unbind can detach the close listener, because the fragment has no field for this
   * view.
   */
  private View rlCloseView;

  public FillInStatusDialogFragment_ViewBinding(final FillInStatusDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view is not of the requested type.
    target.rvStatus = Utils.findRequiredViewAsType(source, R.id.rvStatus, "field 'rvStatus'", RecyclerView.class);
    target.vfStatus = Utils.findRequiredViewAsType(source, R.id.vfStatus, "field 'vfStatus'", ViewFlipper.class);
    view = Utils.findRequiredView(source, R.id.rlClose, "method 'onClickClose'");
    rlCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    FillInStatusDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvStatus = null;
    target.vfStatus = null;

    rlCloseView.setOnClickListener(null);
    rlCloseView = null;
  }
}
