/*
 * Connects SettingIconFragment's avatar view, next button and page label to views under a root,
 * and releases them in unbind. Taps on the avatar go to onClickHeader and taps on next go to
 * onClickNext, each through a debouncing listener. The clickable views are also kept here so
 * unbind can detach their listeners after it clears the fragment's fields.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SettingIconFragment_ViewBinding implements Unbinder {
  private SettingIconFragment target;

  private View ivSettingView;

  private View tvNextView;

  public SettingIconFragment_ViewBinding(final SettingIconFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting' and method 'onClickHeader'");
    target.ivSetting = Utils.castView(view, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    ivSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHeader();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickNext'");
    target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
    tvNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNext();
      }
    });
    // tvPage gets no listener, so unbind only nulls its field.
    target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
  }

  @Override
  public void unbind() {
    SettingIconFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    target.tvNext = null;
    target.tvPage = null;

    ivSettingView.setOnClickListener(null);
    ivSettingView = null;
    tvNextView.setOnClickListener(null);
    tvNextView = null;
  }
}
