/*
 * Looks up tvPhone and llParent for BindPhoneFragment and connects tvConfirm to onClickNext
 * through a debouncing listener. tvConfirm is kept only so unbind can remove its listener. Unbind
 * clears the target's fields and throws if the binding was already cleared.
 */
package com.bralerix.youth.ui.fragment.personal_center.bind;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class BindPhoneFragment_ViewBinding implements Unbinder {
  private BindPhoneFragment target;

  private View viewConfirm;

  public BindPhoneFragment_ViewBinding(final BindPhoneFragment target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // tvConfirm has no matching field on the fragment, so it is looked up only for its click
    // handler.
    view = Utils.findRequiredView(source, R.id.tvConfirm, "method 'onClickNext'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    BindPhoneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are reset, so a second unbind call fails at the check above.
    this.target = null;

    target.tvPhone = null;
    target.llParent = null;

    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
