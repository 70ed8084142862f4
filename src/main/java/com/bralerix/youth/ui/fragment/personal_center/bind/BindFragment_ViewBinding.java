/*
 * Finds BindFragment's phone EditText and gives flClose and tvGetCheckCode debouncing click
 * listeners that call onClickClose and onClickNext. Only the two clickable views are kept, because
 * unbind must remove their listeners; the EditText field on the target is just set to null.
 * Calling unbind a second time throws IllegalStateException.
 */
package com.bralerix.youth.ui.fragment.personal_center.bind;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class BindFragment_ViewBinding implements Unbinder {
  private BindFragment target;

  private View viewClose;

  private View viewGetCheckCode;

  public BindFragment_ViewBinding(final BindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks the view up and casts it, and throws with this description if
    // the id is missing or the view has another type.
    target.edtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.edtPhoneNumber, "field 'edtPhoneNumber'", EditText.class);
    // flClose has no field on the fragment, so it is looked up only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.flClose, "method 'onClickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGetCheckCode, "method 'onClickNext'");
    viewGetCheckCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
  }

  @Override
  public void unbind() {
    BindFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtPhoneNumber = null;

    viewClose.setOnClickListener(null);
    viewClose = null;
    viewGetCheckCode.setOnClickListener(null);
    viewGetCheckCode = null;
  }
}
