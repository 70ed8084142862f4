/*
 * Binds tvSend, edtCheckCode and llParent into ChangePhoneCodeCheckFragment and sends tvSend
 * clicks to onReSendClick through a debouncing listener. tvSend is also kept as viewSend so unbind
 * can remove that listener. Unbind then sets all three fields to null, and it throws
 * IllegalStateException if called twice.
 */
package com.bralerix.youth.ui.fragment.personal_center.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ChangePhoneCodeCheckFragment_ViewBinding implements Unbinder {
  private ChangePhoneCodeCheckFragment target;

  private View viewSend;

  public ChangePhoneCodeCheckFragment_ViewBinding(final ChangePhoneCodeCheckFragment target,
      View source) {
    this.target = target;

    View view;
    // tvSend is both a field and a click target, so it is found once and cast in a separate step.
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onReSendClick'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReSendClick();
      }
    });
    target.edtCheckCode = Utils.findRequiredViewAsType(source, R.id.edtCheckCode, "field 'edtCheckCode'", EditText.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken before this.target is cleared, so the fields can still be reset
    // afterwards.
    ChangePhoneCodeCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSend = null;
    target.edtCheckCode = null;
    target.llParent = null;

    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
