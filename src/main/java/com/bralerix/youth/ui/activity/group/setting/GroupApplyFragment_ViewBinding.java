/*
 * Connects GroupApplyFragment to its inflated layout. Five view fields are looked up by id with
 * type checks, and the back arrow is wired to onBackClick. unbind reverses this: it clears the
 * fields, removes the back arrow's listener and drops the stored target. It may be called only
 * once, because a second call throws.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class GroupApplyFragment_ViewBinding implements Unbinder {
  private GroupApplyFragment target;

  /**
   * The back arrow is not stored in any fragment field, so it is kept here for unbind to remove
   * its listener.
   */
  private View backView;

  public GroupApplyFragment_ViewBinding(final GroupApplyFragment target, View source) {
    this.target = target;

    View view;
    target.rvNumber = Utils.findRequiredViewAsType(source, R.id.rvNumber, "field 'rvNumber'", RecyclerView.class);
    target.smfLayout = Utils.findRequiredViewAsType(source, R.id.smfLayout, "field 'smfLayout'", SmartRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.tvDes, "field 'tvDes'", TextView.class);
    target.clTopParent = Utils.findRequiredViewAsType(source, R.id.clTopParent, "field 'clTopParent'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_nav_left, "method 'onBackClick'");
    backView = view;
    // DebouncingOnClickListener ignores repeat clicks that come in quick succession, so a double
    // tap on the back arrow calls onBackClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNumber = null;
    target.smfLayout = null;
    target.tvTitle = null;
    target.tvDes = null;
    target.clTopParent = null;
    // Removing the listener stops a later click from calling into the fragment after its fields
    // were cleared.
    backView.setOnClickListener(null);
    backView = null;
  }
}
