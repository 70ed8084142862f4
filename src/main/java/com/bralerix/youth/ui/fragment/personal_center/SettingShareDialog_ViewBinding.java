/*
 * Connects SettingShareDialog's layout to its field and click methods. The constructor looks up
 * llBottom and six clickable views in the source view and keeps each clickable view. It gives each
 * one a debouncing listener that calls onClickCancel, or onViewClick for the five icons. unbind
 * undoes this by clearing the dialog's field and every listener. It must follow the constructor
 * exactly once; a second call throws.
 */
package com.bralerix.youth.ui.fragment.personal_center;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SettingShareDialog_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SettingShareDialog target;

  /**
   * Each clicked view is kept so unbind can detach its listener without looking it up again.
   */
  private View viewCancel;

  private View viewQQ;

  private View viewWx;

  private View viewQzone;

  private View viewQQ1Circle;

  private View viewSavePic;

  public SettingShareDialog_ViewBinding(final SettingShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no llBottom or it is not a LinearLayout; the quoted text names the
    // binding in that error.
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
    viewCancel = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap cannot trigger the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ, "method 'onViewClick'");
    viewQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // v is the tapped view, which lets onViewClick forward its id to the listener.
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivWx, "method 'onViewClick'");
    viewWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQzone, "method 'onViewClick'");
    viewQzone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivQQ1Circle, "method 'onViewClick'");
    viewQQ1Circle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSavePic, "method 'onViewClick'");
    viewSavePic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingShareDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views are released, so any later unbind fails at the check above.
    this.target = null;

    target.llBottom = null;

    // Detaching listeners stops these views from keeping the dialog reachable after unbind.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewQQ.setOnClickListener(null);
    viewQQ = null;
    viewWx.setOnClickListener(null);
    viewWx = null;
    viewQzone.setOnClickListener(null);
    viewQzone = null;
    viewQQ1Circle.setOnClickListener(null);
    viewQQ1Circle = null;
    viewSavePic.setOnClickListener(null);
    viewSavePic = null;
  }
}
