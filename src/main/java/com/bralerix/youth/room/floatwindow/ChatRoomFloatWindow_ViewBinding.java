/*
 * Looks up the float window's two required views in the inflated layout and assigns them to its
 * fields, and unbind clears them again.
 */
package com.bralerix.youth.room.floatwindow;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ChatRoomFloatWindow_ViewBinding implements Unbinder {
  private ChatRoomFloatWindow target;

  public ChatRoomFloatWindow_ViewBinding(ChatRoomFloatWindow target, View source) {
    this.target = target;

    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", RelativeLayout.class);
    target.ivRoomBg = Utils.findRequiredViewAsType(source, R.id.ivRoomBg, "field 'ivRoomBg'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatRoomFloatWindow target = this.target;
    // A second unbind throws, because target was already nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llRoot = null;
    target.ivRoomBg = null;
  }
}
