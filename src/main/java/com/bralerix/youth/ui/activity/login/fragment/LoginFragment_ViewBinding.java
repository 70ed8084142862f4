/*
 * Connects the views of the login layout to LoginFragment. The constructor fills the agreement
 * checkbox and login-button fields and routes all four login buttons to onOtherClick through
 * debounced listeners, passing the clicked view so the fragment can switch on its id. unbind,
 * allowed once, clears the fields and detaches the listeners.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  /**
   * These references are kept only so unbind can remove each button's listener.
   */
  private View tvLoginView;

  private View tvLoginWxView;

  private View tvLoginQQView;

  private View tvLoginPhoneView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // A missing checkbox or one of another type makes the lookup fail at bind time; the quoted
    // text names the field in that error.
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tvAgreement, "field 'tvAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onOtherClick'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on unchanged, since onOtherClick decides what to do from its
        // id and tag.
        target.onOtherClick(p0);
      }
    });
    // The WeChat, QQ and phone buttons get no fragment field; they are looked up only to attach
    // the shared handler.
    view = Utils.findRequiredView(source, R.id.tvLoginWx, "method 'onOtherClick'");
    tvLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginQQ, "method 'onOtherClick'");
    tvLoginQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLoginPhone, "method 'onOtherClick'");
    tvLoginPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOtherClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws because the target reference was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields are null, so fragment code touching them must run
    // while the bindings are active.
    target.tvAgreement = null;
    target.tvLogin = null;

    // Each listener is removed before the reference is dropped, so late clicks cannot reach the
    // unbound fragment.
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvLoginWxView.setOnClickListener(null);
    tvLoginWxView = null;
    tvLoginQQView.setOnClickListener(null);
    tvLoginQQView = null;
    tvLoginPhoneView.setOnClickListener(null);
    tvLoginPhoneView = null;
  }
}
