/*
 * Connects GlobalEnterAppWithShareDialogActivity's view fields and click handlers to the views in
 * its layout, in the ButterKnife style. The constructor looks up each view by id, failing if one
 * is missing or has the wrong type, and sets debounced listeners on cancel and sure that call
 * onClickCancel and onClickSure. unbind clears all of this once and throws if it is called a
 * second time.
 */
package com.bralerix.youth.ui.activity.global;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class GlobalEnterAppWithShareDialogActivity_ViewBinding implements Unbinder {
  private GlobalEnterAppWithShareDialogActivity target;

  /**
   * Kept here so unbind can remove the listener after the target's own fields have been nulled.
   */
  private View cancelView;

  private View sureView;

  public GlobalEnterAppWithShareDialogActivity_ViewBinding(
      final GlobalEnterAppWithShareDialogActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", ConstraintLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClickCancel'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    cancelView = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onClickSure'");
    target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
    sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSure();
      }
    });
  }

  @Override
  public void unbind() {
    GlobalEnterAppWithShareDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so that a second call hits the check above instead of clearing twice.
    this.target = null;

    target.rootView = null;
    target.tvTitle = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvCancel = null;
    target.tvSure = null;

    // Removing the listeners drops their references to the target activity.
    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;
  }
}
