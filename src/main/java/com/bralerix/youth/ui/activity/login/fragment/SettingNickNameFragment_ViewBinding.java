/*
 * Connects SettingNickNameFragment's name field, submit button and page label to views under a
 * root, and releases them in unbind. Only tvLogin gets a debouncing listener, which forwards taps
 * to onClickNext. Its view is kept here so unbind can remove the listener after the fragment's
 * fields are nulled, and a second unbind throws IllegalStateException.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SettingNickNameFragment_ViewBinding implements Unbinder {
  private SettingNickNameFragment target;

  private View tvLoginView;

  public SettingNickNameFragment_ViewBinding(final SettingNickNameFragment target, View source) {
    this.target = target;

    View view;
    // edtName is only looked up and cast, with no listener attached, so unbind just clears the
    // field.
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edtName, "field 'edtName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvLogin, "field 'tvLogin' and method 'onClickNext'");
    target.tvLogin = Utils.castView(view, R.id.tvLogin, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingNickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtName = null;
    target.tvLogin = null;
    target.tvPage = null;

    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
