/*
 * Connects the views of the inflated check-code layout to CheckCodeLoginFragment. The constructor
 * fills four view fields and attaches debounced click listeners that call onClickSend, onConfirm
 * and onClickClose. unbind reverses all of this once: it clears the fragment's fields and detaches
 * the listeners.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.CheckCodeEditText;

public class CheckCodeLoginFragment_ViewBinding implements Unbinder {
  private CheckCodeLoginFragment target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners later.
   */
  private View tvReSendView;

  private View tvConfirmView;

  private View flCloseView;

  public CheckCodeLoginFragment_ViewBinding(final CheckCodeLoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing view or a view of the wrong type makes the lookup fail at bind time; the quoted
    // text names the field in that error.
    target.editCheckCode = Utils.findRequiredViewAsType(source, R.id.editCheckCode, "field 'editCheckCode'", CheckCodeEditText.class);
    // The resend label is looked up once and used both as the tvReSend field and as the click
    // source for onClickSend.
    view = Utils.findRequiredView(source, R.id.tvReSend, "field 'tvReSend' and method 'onClickSend'");
    target.tvReSend = Utils.castView(view, R.id.tvReSend, "field 'tvReSend'", TextView.class);
    tvReSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onConfirm'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConfirm();
      }
    });
    target.tvTopTitle = Utils.findRequiredViewAsType(source, R.id.tvTopTitle, "field 'tvTopTitle'", TextView.class);
    // The close button has no field in the fragment; it is looked up only to attach onClickClose.
    view = Utils.findRequiredView(source, R.id.flClose, "method 'onClickClose'");
    flCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    CheckCodeLoginFragment target = this.target;
    // Calling unbind a second time throws, because the target reference is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment sees null views, which is why code running later, such as the
    // countdown's onStart, checks tvReSend for null.
    target.editCheckCode = null;
    target.tvReSend = null;
    target.tvConfirm = null;
    target.tvTopTitle = null;

    // Detaching the listeners stops late clicks from calling methods on a fragment whose views are
    // gone.
    tvReSendView.setOnClickListener(null);
    tvReSendView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    flCloseView.setOnClickListener(null);
    flCloseView = null;
  }
}
