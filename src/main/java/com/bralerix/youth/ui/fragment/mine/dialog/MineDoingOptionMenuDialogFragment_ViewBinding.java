/*
 * Connects a MineDoingOptionMenuDialogFragment to its inflated view. The constructor fills the
 * title and time fields, keeps the four action views, and gives each a debouncing click listener
 * that calls the matching onClick method of the fragment. unbind undoes all of this. Every lookup
 * is required, so the layout must contain all six ids or construction throws.
 */
package com.bralerix.youth.ui.fragment.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class MineDoingOptionMenuDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and also serves as the marker that bindings are still
   * live.
   */
  private MineDoingOptionMenuDialogFragment target;

  /**
   * Kept only so unbind can detach its listener, because the fragment has no field for this view.
   */
  private View viewChangePermission;

  private View viewTopping;

  private View viewRemove;

  private View viewCancel;

  public MineDoingOptionMenuDialogFragment_ViewBinding(final MineDoingOptionMenuDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvChangePermission, "method 'onClickChangePermission'");
    viewChangePermission = view;
    // DebouncingOnClickListener ignores a click that comes too soon after a previous one, so a
    // fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickChangePermission();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTopping, "method 'onClickTopping'");
    viewTopping = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTopping();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvRemove, "method 'onClickRemove'");
    viewRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRemove();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
  }

  @Override
  public void unbind() {
    MineDoingOptionMenuDialogFragment target = this.target;
    // A second unbind throws here instead of clearing already cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;

    // Removing the listeners releases the anonymous classes that capture target.
    viewChangePermission.setOnClickListener(null);
    viewChangePermission = null;
    viewTopping.setOnClickListener(null);
    viewTopping = null;
    viewRemove.setOnClickListener(null);
    viewRemove = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
