/*
 * Binds RoomNoticeDialog's text field and confirm button from the inflated layout and routes
 * clicks on the button to onTvSureClick through a debouncing listener. unbind clears those
 * references and the listener, and may run only once.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RoomNoticeDialog_ViewBinding implements Unbinder {
  private RoomNoticeDialog target;

  /**
   * Kept so unbind can still remove the click listener after the target's field has been nulled.
   */
  private View sureView;

  public RoomNoticeDialog_ViewBinding(RoomNoticeDialog target, View source) {
    this.target = target;

    target.tvNoticeContent = Utils.findRequiredViewAsType(source, R.id.tvNoticeContent, "field 'tvNoticeContent'", EditText.class);
    View view;
    // Fails with this description if the layout lacks the view, naming both the field and the
    // click method that depend on it.
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onTvSureClick'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSureClick();
      }
    });
  }

  @Override
  public void unbind() {
    RoomNoticeDialog target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNoticeContent = null;
    target.tvSure = null;

    sureView.setOnClickListener(null);
    sureView = null;
  }
}
