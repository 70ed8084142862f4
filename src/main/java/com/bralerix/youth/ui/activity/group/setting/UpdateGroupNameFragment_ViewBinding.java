/*
 * Binds UpdateGroupNameFragment's edit_name, tvListener and llParent fields to views in its layout
 * and nulls them on unbind.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateGroupNameFragment_ViewBinding implements Unbinder {
  private UpdateGroupNameFragment target;

  public UpdateGroupNameFragment_ViewBinding(UpdateGroupNameFragment target, View source) {
    this.target = target;

    // Each lookup fails at once with the field name if the id is missing or the view has another
    // type.
    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.tvListener = Utils.findRequiredViewAsType(source, R.id.tvListener, "field 'tvListener'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateGroupNameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of running twice.
    this.target = null;

    target.edit_name = null;
    target.tvListener = null;
    target.llParent = null;
  }
}
