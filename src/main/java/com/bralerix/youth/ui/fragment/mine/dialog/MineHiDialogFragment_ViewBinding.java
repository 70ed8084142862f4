/*
 * Connects MineHiDialogFragment to its view by finding tvTagNotice, tvSend and edtContent and
 * sending debounced clicks on tvSend to onClickSend. unbind clears the three fields and the send
 * listener. Every lookup throws if its id is missing from the layout.
 */
package com.bralerix.youth.ui.fragment.mine.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class MineHiDialogFragment_ViewBinding implements Unbinder {
  private MineHiDialogFragment target;

  private View viewSend;

  public MineHiDialogFragment_ViewBinding(final MineHiDialogFragment target, View source) {
    this.target = target;

    View view;
    target.tvTagNotice = Utils.findRequiredViewAsType(source, R.id.tvTagNotice, "field 'tvTagNotice'", TextView.class);
    // tvSend is both a bound field and a click target, so it is looked up once and then cast for
    // the field.
    view = Utils.findRequiredView(source, R.id.tvSend, "field 'tvSend' and method 'onClickSend'");
    target.tvSend = Utils.castView(view, R.id.tvSend, "field 'tvSend'", TextView.class);
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSend();
      }
    });
    target.edtContent = Utils.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
  }

  @Override
  public void unbind() {
    MineHiDialogFragment target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTagNotice = null;
    target.tvSend = null;
    target.edtContent = null;

    // Detaching the listener drops the anonymous class that holds the fragment.
    viewSend.setOnClickListener(null);
    viewSend = null;
  }
}
