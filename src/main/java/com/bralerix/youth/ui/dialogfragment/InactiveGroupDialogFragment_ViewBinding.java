/*
 * Binds InactiveGroupDialogFragment's list and root layout fields and routes the submit and cancel
 * texts to onClickSubmit and onClickCancel. unbind nulls the target first, then its fields, then
 * removes both listeners, so it can run only once.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class InactiveGroupDialogFragment_ViewBinding implements Unbinder {
  private InactiveGroupDialogFragment target;

  /**
   * The two click views are held only so unbind can remove their listeners.
   */
  private View tvSubmitView;

  private View tvCancelView;

  public InactiveGroupDialogFragment_ViewBinding(final InactiveGroupDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvGroupList = Utils.findRequiredViewAsType(source, R.id.rvGroupList, "field 'rvGroupList'", RecyclerView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClickSubmit'");
    tvSubmitView = view;
    // Debounced, so a second tap before the listener re-enables does not call onClickSubmit again
    // and send a duplicate leave request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSubmit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    InactiveGroupDialogFragment target = this.target;
    // Thrown when unbind is called again after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvGroupList = null;
    target.clParent = null;

    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
