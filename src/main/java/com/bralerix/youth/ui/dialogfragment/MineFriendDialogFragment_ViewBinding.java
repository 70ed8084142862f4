/*
 * ButterKnife binding for the friend dialog. The constructor finds the header image, the three
 * text views and the friend list in the root view and assigns them into the fragment. Each lookup
 * is required, so a missing id fails at bind time. The header image is both a field and a
 * debounced click target that calls onHeaderClick. unbind nulls every field and removes the click
 * listener; calling it a second time throws IllegalStateException.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class MineFriendDialogFragment_ViewBinding implements Unbinder {
  private MineFriendDialogFragment target;

  private View ivHeaderView;

  public MineFriendDialogFragment_ViewBinding(final MineFriendDialogFragment target,
      View source) {
    this.target = target;

    View view;
    // The header image is found once and then cast, because the same view serves as both the field
    // and the click target.
    view = Utils.findRequiredView(source, R.id.ivHeader, "field 'ivHeader' and method 'onHeaderClick'");
    target.ivHeader = Utils.castView(view, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    // Kept so unbind can detach the click listener.
    ivHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeaderClick();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvBirth = Utils.findRequiredViewAsType(source, R.id.tvBirth, "field 'tvBirth'", TextView.class);
    target.tvYouthNo = Utils.findRequiredViewAsType(source, R.id.tvYouthNo, "field 'tvYouthNo'", TextView.class);
    target.rvFriend = Utils.findRequiredViewAsType(source, R.id.rvFriend, "field 'rvFriend'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MineFriendDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivHeader = null;
    target.tvName = null;
    target.tvBirth = null;
    target.tvYouthNo = null;
    target.rvFriend = null;

    ivHeaderView.setOnClickListener(null);
    ivHeaderView = null;
  }
}
