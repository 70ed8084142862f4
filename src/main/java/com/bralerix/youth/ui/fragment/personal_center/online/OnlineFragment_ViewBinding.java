/*
 * Assigns OnlineFragment's edtTime from the required EditText in the layout and clears it again on
 * unbind; a second unbind throws.
 */
package com.bralerix.youth.ui.fragment.personal_center.online;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class OnlineFragment_ViewBinding implements Unbinder {
  private OnlineFragment target;

  public OnlineFragment_ViewBinding(OnlineFragment target, View source) {
    this.target = target;

    target.edtTime = Utils.findRequiredViewAsType(source, R.id.edtTime, "field 'edtTime'", EditText.class);
  }

  @Override
  public void unbind() {
    OnlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtTime = null;
  }
}
