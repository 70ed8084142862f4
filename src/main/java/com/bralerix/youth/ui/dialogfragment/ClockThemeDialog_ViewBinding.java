/*
 * Connects ClockThemeDialog's three theme rows and its cancel text to the view tree. The
 * constructor looks up each view, assigns the row fields, and routes clicks to onItemClick or
 * onCancelClick. unbind reverses this by clearing the target's fields and every click listener.
 * The binding is single use, and a second unbind throws.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ClockThemeDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private ClockThemeDialog target;

  private View llThemeFirstView;

  private View llThemeSecondView;

  private View llThemeThirdView;

  /**
   * Held only so unbind can remove its listener, because the dialog has no field for this view.
   */
  private View tvCancelView;

  public ClockThemeDialog_ViewBinding(ClockThemeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, and the message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.llThemeFirst, "field 'llThemeFirst' and method 'onItemClick'");
    target.llThemeFirst = Utils.castView(view, R.id.llThemeFirst, "field 'llThemeFirst'", LinearLayout.class);
    llThemeFirstView = view;
    // DebouncingOnClickListener drops clicks that arrive before it re-enables itself after the
    // previous one. This applies on top of the dialog's own ClickGuard check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llThemeSecond, "field 'llThemeSecond' and method 'onItemClick'");
    target.llThemeSecond = Utils.castView(view, R.id.llThemeSecond, "field 'llThemeSecond'", LinearLayout.class);
    llThemeSecondView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llThemeThird, "field 'llThemeThird' and method 'onItemClick'");
    target.llThemeThird = Utils.castView(view, R.id.llThemeThird, "field 'llThemeThird'", LinearLayout.class);
    llThemeThirdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onCancelClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ClockThemeDialog target = this.target;
    // Throws instead of failing on nulled views when unbind runs a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llThemeFirst = null;
    target.llThemeSecond = null;
    target.llThemeThird = null;

    llThemeFirstView.setOnClickListener(null);
    llThemeFirstView = null;
    llThemeSecondView.setOnClickListener(null);
    llThemeSecondView = null;
    llThemeThirdView.setOnClickListener(null);
    llThemeThirdView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
