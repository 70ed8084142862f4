/*
 * Binds the single required agreement text view of RechargeAgreementActivity from source. There
 * are no click bindings, and unbind nulls that field, throwing IllegalStateException on a second
 * call.
 */
package com.bralerix.youth.room.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RechargeAgreementActivity_ViewBinding implements Unbinder {
  private RechargeAgreementActivity target;

  public RechargeAgreementActivity_ViewBinding(RechargeAgreementActivity target, View source) {
    this.target = target;

    target.tvAgreementContent = Utils.findRequiredViewAsType(source, R.id.tvAgreementContent, "field 'tvAgreementContent'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeAgreementActivity target = this.target;
    // A null target marks the binding as already used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgreementContent = null;
  }
}
