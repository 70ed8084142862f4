/*
 * Connects InviteCodeActivity's edtInviteCode field and its two click handlers to views in the
 * layout. The clicked views are kept in fields so unbind can remove their listeners.
 * findRequiredView and findRequiredViewAsType throw when an id is absent. unbind nulls the target
 * first, so a second call throws IllegalStateException.
 */
package com.bralerix.youth.ui.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class InviteCodeActivity_ViewBinding implements Unbinder {
  private InviteCodeActivity target;

  /**
   * Kept only so unbind can detach the confirm listener.
   */
  private View confirmView;

  /**
   * Kept only so unbind can detach the ask-for listener.
   */
  private View askForView;

  public InviteCodeActivity_ViewBinding(final InviteCodeActivity target, View source) {
    this.target = target;

    View view;
    target.edtInviteCode = Utils.findRequiredViewAsType(source, R.id.edtInviteCode, "field 'edtInviteCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_confirm, "method 'onClickConfirm'");
    confirmView = view;
    // DebouncingOnClickListener filters repeated clicks that come in quick succession. This works
    // alongside ClickGuard in the handler itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickConfirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAskFor, "method 'onAskFor'");
    askForView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAskFor(v);
      }
    });
  }

  @Override
  public void unbind() {
    InviteCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtInviteCode = null;

    // Detaching the listeners lets the views stop calling into the released activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
    askForView.setOnClickListener(null);
    askForView = null;
  }
}
