/*
 * Connects SetGroupLabelFragment's edit_label and llParent fields to views in its layout and
 * clears them again on unbind.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SetGroupLabelFragment_ViewBinding implements Unbinder {
  private SetGroupLabelFragment target;

  public SetGroupLabelFragment_ViewBinding(SetGroupLabelFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type, and names the
    // field in its message.
    target.edit_label = Utils.findRequiredViewAsType(source, R.id.edit_label, "field 'edit_label'", EditText.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SetGroupLabelFragment target = this.target;
    // A second unbind throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_label = null;
    target.llParent = null;
  }
}
