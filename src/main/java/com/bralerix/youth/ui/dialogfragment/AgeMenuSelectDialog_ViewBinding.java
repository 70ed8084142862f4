/*
 * Connects AgeMenuSelectDialog's three view fields to the inflated layout by id, throwing an
 * exception if any id is missing; unbind clears the fields and may run only once.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class AgeMenuSelectDialog_ViewBinding implements Unbinder {
  private AgeMenuSelectDialog target;

  public AgeMenuSelectDialog_ViewBinding(AgeMenuSelectDialog target, View source) {
    this.target = target;

    target.tvTopTranslate = Utils.findRequiredViewAsType(source, R.id.topTranslate, "field 'tvTopTranslate'", TextView.class);
    target.tvBtm = Utils.findRequiredViewAsType(source, R.id.tvBtm, "field 'tvBtm'", TextView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rvLabel, "field 'rvLabel'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AgeMenuSelectDialog target = this.target;
    // target is copied and then nulled, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTranslate = null;
    target.tvBtm = null;
    target.rvLabel = null;
  }
}
