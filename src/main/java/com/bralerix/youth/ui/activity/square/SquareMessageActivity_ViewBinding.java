/*
 * Binds SquareMessageActivity's two clickable rows and its list from an inflated layout. unbind
 * reverses this by detaching the listeners and clearing the fields, and it throws if called a
 * second time.
 */
package com.bralerix.youth.ui.activity.square;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SquareMessageActivity_ViewBinding implements Unbinder {
  private SquareMessageActivity target;

  private View viewLikeMood;

  private View viewCommentMood;

  /**
   * Each row gets its own debounced listener, but both call onViewClick with the clicked view,
   * which tells them apart by id. rvList is bound as a field only.
   */
  public SquareMessageActivity_ViewBinding(final SquareMessageActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rlLikeMood, "field 'rlLikeMood' and method 'onViewClick'");
    target.rlLikeMood = Utils.castView(view, R.id.rlLikeMood, "field 'rlLikeMood'", RelativeLayout.class);
    viewLikeMood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlCommentMood, "field 'rlCommentMood' and method 'onViewClick'");
    target.rlCommentMood = Utils.castView(view, R.id.rlCommentMood, "field 'rlCommentMood'", RelativeLayout.class);
    viewCommentMood = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SquareMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlLikeMood = null;
    target.rlCommentMood = null;
    target.rvList = null;

    // Listeners are detached before the stored views are dropped, so no click reaches the activity
    // after unbind.
    viewLikeMood.setOnClickListener(null);
    viewLikeMood = null;
    viewCommentMood.setOnClickListener(null);
    viewCommentMood = null;
  }
}
