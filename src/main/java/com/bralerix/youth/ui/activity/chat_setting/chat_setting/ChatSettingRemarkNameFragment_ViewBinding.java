/*
 * Binds edit_name and tvListener of ChatSettingRemarkNameFragment from the layout, failing if
 * either id is missing; no click listeners are attached. unbind() nulls both fields.
 */
package com.bralerix.youth.ui.activity.chat_setting.chat_setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ChatSettingRemarkNameFragment_ViewBinding implements Unbinder {
  private ChatSettingRemarkNameFragment target;

  public ChatSettingRemarkNameFragment_ViewBinding(ChatSettingRemarkNameFragment target,
      View source) {
    this.target = target;

    target.edit_name = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'edit_name'", EditText.class);
    target.tvListener = Utils.findRequiredViewAsType(source, R.id.tvListener, "field 'tvListener'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatSettingRemarkNameFragment target = this.target;
    // The local copy plus the null check make a second unbind() throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_name = null;
    target.tvListener = null;
  }
}
