/*
 * Finds the loading-tip TextView in the inflated layout and assigns it to the dialog. unbind
 * clears the field once and throws on a second call.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ChatRoomLoadingDialog_ViewBinding implements Unbinder {
  private ChatRoomLoadingDialog target;

  public ChatRoomLoadingDialog_ViewBinding(ChatRoomLoadingDialog target, View source) {
    this.target = target;

    // Fails if the id is absent from the layout or is not a TextView.
    target.txvLoadingTip = Utils.findRequiredViewAsType(source, R.id.txvLoadingTip, "field 'txvLoadingTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatRoomLoadingDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txvLoadingTip = null;
  }
}
