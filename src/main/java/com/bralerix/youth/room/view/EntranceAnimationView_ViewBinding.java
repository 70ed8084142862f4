/*
 * Assigns each of the five annotated EntranceAnimationView fields by id from the source view, and
 * clears them again on unbind. findRequiredViewAsType fails at bind time if a view is absent or
 * has another type, so a mismatch between the layout and the fields surfaces immediately.
 */
package com.bralerix.youth.room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class EntranceAnimationView_ViewBinding implements Unbinder {
  private EntranceAnimationView target;

  public EntranceAnimationView_ViewBinding(EntranceAnimationView target, View source) {
    this.target = target;

    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.ivEnter = Utils.findRequiredViewAsType(source, R.id.iv_enter, "field 'ivEnter'", ImageView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", RelativeLayout.class);
    target.layoutAnim = Utils.findRequiredViewAsType(source, R.id.layout_anim, "field 'layoutAnim'", RelativeLayout.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
  }

  @Override
  public void unbind() {
    EntranceAnimationView target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the target drop its references to the inflated views.
    target.tvTip = null;
    target.ivEnter = null;
    target.banner = null;
    target.layoutAnim = null;
    target.tvNickname = null;
  }
}
