/*
 * Connects a MinePermissionMenuDialogFragment to its inflated view. The constructor fills the
 * title and time fields and attaches debouncing click listeners to the week, forever, self and
 * cancel views, each calling the matching fragment method. unbind reverses this. All six ids are
 * required, so a layout without one of them makes construction throw.
 */
package com.bralerix.youth.ui.fragment.mine.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class MinePermissionMenuDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind uses it to detect a repeated call.
   */
  private MinePermissionMenuDialogFragment target;

  /**
   * Kept only so unbind can remove its listener, since the fragment has no field for it.
   */
  private View viewWeek;

  private View viewForever;

  private View viewSelf;

  private View viewCancel;

  public MinePermissionMenuDialogFragment_ViewBinding(final MinePermissionMenuDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvWeek, "method 'onClickWeekVisible'");
    viewWeek = view;
    // Debouncing drops a click that follows another too quickly, so one tap cannot report a choice
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickWeekVisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvForever, "method 'onClickForeverVisible'");
    viewForever = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickForeverVisible();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelf, "method 'onClickSelfVisible'");
    viewSelf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSelfVisible();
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
    MinePermissionMenuDialogFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvTime = null;

    // Clearing the listeners releases the anonymous classes that capture target.
    viewWeek.setOnClickListener(null);
    viewWeek = null;
    viewForever.setOnClickListener(null);
    viewForever = null;
    viewSelf.setOnClickListener(null);
    viewSelf = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
