/*
 * Binds edit_name, tvListener and llParent to the fields of UpdateUserNickNameFragment, and unbind
 * sets them back to null. No click listeners are attached, so unbind only clears fields. Once
 * target is null, any further unbind call throws IllegalStateException.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateUserNickNameFragment_ViewBinding implements Unbinder {
  private UpdateUserNickNameFragment target;

  public UpdateUserNickNameFragment_ViewBinding(UpdateUserNickNameFragment target, View source) {
    this.target = target;

    // A missing or wrongly typed view fails here, with the field name in the error, before the
    // fragment can use the field.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editText'", EditText.class);
    target.tvListener = Utils.findRequiredViewAsType(source, R.id.tvListener, "field 'tvListener'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateUserNickNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.tvListener = null;
    target.llParent = null;
  }
}
