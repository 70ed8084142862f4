/*
 * Connects GroupReportFragment to its layout. The constructor looks up five views by id, stores
 * them in the fragment's fields and wires the commit button to onClickCommit.
 * findRequiredViewAsType fails when a view is missing or has the wrong type, so the layout must
 * contain every listed id. unbind undoes this work exactly once; a second call throws because
 * target has already been cleared.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class GroupReportFragment_ViewBinding implements Unbinder {
  private GroupReportFragment target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View viewTvCommit;

  public GroupReportFragment_ViewBinding(final GroupReportFragment target, View source) {
    this.target = target;

    target.rvReport = Utils.findRequiredViewAsType(source, R.id.rvReport, "field 'rvReport'", RecyclerView.class);
    target.edtDes = Utils.findRequiredViewAsType(source, R.id.edtDes, "field 'edtDes'", EditText.class);
    target.tvLength = Utils.findRequiredViewAsType(source, R.id.tvLength, "field 'tvLength'", TextView.class);
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rvImg, "field 'rvImg'", RecyclerView.class);
    target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvCommit, "method 'onClickCommit'");
    viewTvCommit = view;
    // The debouncing listener suppresses rapid repeat clicks on the commit button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCommit();
      }
    });
  }

  @Override
  public void unbind() {
    GroupReportFragment target = this.target;
    // The first unbind sets target to null, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReport = null;
    target.edtDes = null;
    target.tvLength = null;
    target.rvImg = null;
    target.clParent = null;

    // Detaching the listener stops a late click from calling onClickCommit on a fragment whose
    // view fields are now null.
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
