/*
 * ButterKnife binding for NewGuiderActivity. The constructor looks up the required ivBtm view in
 * source and attaches a debouncing click listener that calls onClickEnter. unbind drops the target
 * and detaches that listener.
 */
package com.bralerix.youth.ui.activity.splash;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class NewGuiderActivity_ViewBinding implements Unbinder {
  private NewGuiderActivity target;

  private View viewIvBtm;

  public NewGuiderActivity_ViewBinding(final NewGuiderActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivBtm, "method 'onClickEnter'");
    viewIvBtm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnter();
      }
    });
  }

  @Override
  public void unbind() {
    // target is nulled on the first call, so a second unbind throws here instead of touching a
    // cleared view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvBtm.setOnClickListener(null);
    viewIvBtm = null;
  }
}
