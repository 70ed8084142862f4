/*
 * Finds WorldActivity's close image and reply button by id under a source view, stores them in the
 * activity's fields, and attaches debounced click listeners that call onClickClose and
 * onClickReply. unbind clears the fields, removes both listeners and drops the target; a second
 * unbind throws because target is already null.
 */
package com.bralerix.youth.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class WorldActivity_ViewBinding implements Unbinder {
  private WorldActivity target;

  /**
   * Views are also kept here so their listeners can be removed in unbind after the activity's
   * fields are nulled.
   */
  private View viewIvClose;

  private View viewBtnReply;

  public WorldActivity_ViewBinding(final WorldActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the class, so a layout
    // where ivClose is not an ImageView fails when binding.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReply' and method 'onClickReply'");
    target.btnReply = Utils.castView(view, R.id.btnReply, "field 'btnReply'", Button.class);
    viewBtnReply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReply();
      }
    });
  }

  @Override
  public void unbind() {
    WorldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.btnReply = null;

    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnReply.setOnClickListener(null);
    viewBtnReply = null;
  }
}
