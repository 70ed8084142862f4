/*
 * Binds UpdateGroupCoverFragment's ivCover field to its view and routes clicks on that view to
 * onClickCover, undoing both on unbind.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateGroupCoverFragment_ViewBinding implements Unbinder {
  private UpdateGroupCoverFragment target;

  private View coverView;

  public UpdateGroupCoverFragment_ViewBinding(final UpdateGroupCoverFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivCover, "field 'ivCover' and method 'onClickCover'");
    target.ivCover = Utils.castView(view, R.id.ivCover, "field 'ivCover'", ImageView.class);
    // The view is kept so that unbind can remove the click listener later.
    coverView = view;
    // DebouncingOnClickListener drops clicks that follow one another too quickly, so a quick
    // double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickCover();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateGroupCoverFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCover = null;

    // Removing the listener drops its reference to target, which the anonymous listener class
    // captured.
    coverView.setOnClickListener(null);
    coverView = null;
  }
}
