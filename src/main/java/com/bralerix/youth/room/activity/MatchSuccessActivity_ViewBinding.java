/*
 * Wires MatchSuccessActivity to its layout with ButterKnife. The constructor finds the required
 * total-count text and sheet list inside source and stores them on the activity. It then attaches
 * a debounced click listener to btnSure that calls onBtnSureClick. unbind reverses all of this and
 * may run only once.
 */
package com.bralerix.youth.room.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class MatchSuccessActivity_ViewBinding implements Unbinder {
  private MatchSuccessActivity target;

  /**
   * Held only so unbind can detach the click listener. The button itself is not stored on the
   * activity.
   */
  private View viewBtnSure;

  public MatchSuccessActivity_ViewBinding(final MatchSuccessActivity target, View source) {
    this.target = target;

    View view;
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tvTotalCount, "field 'tvTotalCount'", TextView.class);
    target.recyclerSheet = Utils.findRequiredViewAsType(source, R.id.recyclerSheet, "field 'recyclerSheet'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btnSure, "method 'onBtnSureClick'");
    viewBtnSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnSureClick();
      }
    });
  }

  @Override
  public void unbind() {
    MatchSuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalCount = null;
    target.recyclerSheet = null;

    viewBtnSure.setOnClickListener(null);
    viewBtnSure = null;
  }
}
