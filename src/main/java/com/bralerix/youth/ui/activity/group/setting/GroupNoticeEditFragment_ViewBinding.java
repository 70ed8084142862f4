/*
 * Binds the fragment's notice editor field by id, requiring it to be an EditText, and clears it on
 * unbind. A second unbind throws IllegalStateException because the target reference is already
 * null.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class GroupNoticeEditFragment_ViewBinding implements Unbinder {
  private GroupNoticeEditFragment target;

  public GroupNoticeEditFragment_ViewBinding(GroupNoticeEditFragment target, View source) {
    this.target = target;

    target.etNotice = Utils.findRequiredViewAsType(source, R.id.etNotice, "field 'etNotice'", EditText.class);
  }

  @Override
  public void unbind() {
    GroupNoticeEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etNotice = null;
  }
}
