/*
 * ButterKnife binding for AccountFragment. The constructor finds llParent and cvBind in the
 * inflated view and stores them in the fragment's fields. It then attaches debounced click
 * listeners to cvBind and cvAccount, and both listeners call onClickLogoff. Both row views are
 * kept so unbind() can detach those listeners and clear the fragment's fields. unbind may run only
 * once.
 */
package com.bralerix.youth.ui.fragment.personal_center.account;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.ColumnView;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  private View cvBindView;

  private View cvAccountView;

  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    // cvBind serves as both a field and a click source, so it is looked up once and then cast to
    // ColumnView.
    view = Utils.findRequiredView(source, R.id.cvBind, "field 'cvBind' and method 'onClickLogoff'");
    target.cvBind = Utils.castView(view, R.id.cvBind, "field 'cvBind'", ColumnView.class);
    cvBindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogoff(p0);
      }
    });
    // cvAccount is only a click source and has no field on the fragment. It is kept here solely so
    // unbind can remove its listener.
    view = Utils.findRequiredView(source, R.id.cvAccount, "method 'onClickLogoff'");
    cvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogoff(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llParent = null;
    target.cvBind = null;

    cvBindView.setOnClickListener(null);
    cvBindView = null;
    cvAccountView.setOnClickListener(null);
    cvAccountView = null;
  }
}
