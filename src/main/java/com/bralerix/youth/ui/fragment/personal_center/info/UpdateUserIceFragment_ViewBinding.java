/*
 * Connects UpdateUserIceFragment's edit field, counter and question list to views in its layout,
 * found by id with required-view checks. Taps on the change view go through a debouncing listener
 * to onClickChange. unbind nulls those fields and removes the listener; a second unbind throws
 * IllegalStateException because target has already been cleared.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateUserIceFragment_ViewBinding implements Unbinder {
  private UpdateUserIceFragment target;

  /**
   * Kept so that unbind can detach the click listener from the change view.
   */
  private View viewChange;

  public UpdateUserIceFragment_ViewBinding(final UpdateUserIceFragment target, View source) {
    this.target = target;

    View view;
    target.edtIce = Utils.findRequiredViewAsType(source, R.id.edit_ques, "field 'edtIce'", EditText.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tvListener, "field 'tvNum'", TextView.class);
    target.rvQues = Utils.findRequiredViewAsType(source, R.id.rvQues, "field 'rvQues'", RecyclerView.class);
    // The change view is required, so a layout without it fails here at bind time rather than on a
    // later tap.
    view = Utils.findRequiredView(source, R.id.tvChange, "method 'onClickChange'");
    viewChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickChange();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateUserIceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtIce = null;
    target.tvNum = null;
    target.rvQues = null;

    viewChange.setOnClickListener(null);
    viewChange = null;
  }
}
