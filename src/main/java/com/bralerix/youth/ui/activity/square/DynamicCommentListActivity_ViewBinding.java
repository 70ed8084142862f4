/*
 * ButterKnife binding for DynamicCommentListActivity. The constructor looks up five required views
 * in source and stores them in the activity's package-visible fields. It wires ivSend's debouncing
 * click listener to onViewClick, which receives the clicked view. unbind clears those fields and
 * detaches the listener, and a second call throws because target is already null.
 */
package com.bralerix.youth.ui.activity.square;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public class DynamicCommentListActivity_ViewBinding implements Unbinder {
  private DynamicCommentListActivity target;

  private View viewIvSend;

  public DynamicCommentListActivity_ViewBinding(final DynamicCommentListActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvCommentList = Utils.findRequiredViewAsType(source, R.id.rvCommentList, "field 'rvCommentList'", RecyclerView.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.llInput, "field 'llInput'", QMUILinearLayout.class);
    target.etContentInput = Utils.findRequiredViewAsType(source, R.id.etContentInput, "field 'etContentInput'", EditText.class);
    // ivSend is found once as a plain View and kept in viewIvSend so unbind can detach its
    // listener. It is then cast for the typed field.
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'onViewClick'");
    // castView checks that the view is an ImageView, so the layout must use that type for ivSend.
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.gridFace = Utils.findRequiredViewAsType(source, R.id.gridFace, "field 'gridFace'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been nulled.
    DynamicCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCommentList = null;
    target.llInput = null;
    target.etContentInput = null;
    target.ivSend = null;
    target.gridFace = null;

    // Detaching the listener stops later taps from reaching an activity whose fields are already
    // null.
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
  }
}
