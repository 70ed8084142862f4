/*
 * Assigns UpdateUserAddNewTagFragment's edit field, counter text and root layout from the inflated
 * layout, and nulls all three on unbind.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateUserAddNewTagFragment_ViewBinding implements Unbinder {
  private UpdateUserAddNewTagFragment target;

  public UpdateUserAddNewTagFragment_ViewBinding(UpdateUserAddNewTagFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view's type differs, so the layout and the
    // field types must agree.
    target.edit_tag = Utils.findRequiredViewAsType(source, R.id.edit_tag, "field 'edit_tag'", EditText.class);
    target.tvListener = Utils.findRequiredViewAsType(source, R.id.tvListener, "field 'tvListener'", TextView.class);
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpdateUserAddNewTagFragment target = this.target;
    // A repeated unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the fragment's own null checks on edit_tag meaningful after
    // unbind.
    target.edit_tag = null;
    target.tvListener = null;
    target.llParent = null;
  }
}
