/*
 * Connects NewMessageFragment to its layout. The constructor finds the required views, assigns
 * cvPushTime and llParent on the fragment, and routes clicks on cvPushTime and cvSound to
 * onItemClick through debouncing listeners. unbind undoes this and may run only once.
 */
package com.bralerix.youth.ui.fragment.personal_center.new_msg;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.ColumnView;

public class NewMessageFragment_ViewBinding implements Unbinder {
  private NewMessageFragment target;

  /**
   * These views are kept only so that unbind can remove their click listeners; cvSound has no
   * matching field on the fragment.
   */
  private View viewPushTime;

  private View viewSound;

  public NewMessageFragment_ViewBinding(final NewMessageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cvPushTime, "field 'cvPushTime' and method 'onItemClick'");
    target.cvPushTime = Utils.castView(view, R.id.cvPushTime, "field 'cvPushTime'", ColumnView.class);
    viewPushTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
    target.llParent = Utils.findRequiredViewAsType(source, R.id.llParent, "field 'llParent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cvSound, "method 'onItemClick'");
    viewSound = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onItemClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NewMessageFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvPushTime = null;
    target.llParent = null;

    viewPushTime.setOnClickListener(null);
    viewPushTime = null;
    viewSound.setOnClickListener(null);
    viewSound = null;
  }
}
