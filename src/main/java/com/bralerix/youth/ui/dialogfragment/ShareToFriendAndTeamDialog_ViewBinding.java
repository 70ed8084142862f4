/*
 * Butterknife binding for ShareToFriendAndTeamDialog. The constructor finds the four bound views
 * and the cancel button in the inflated source and assigns them to the dialog's fields. Cancel
 * clicks go through a debouncing listener to onCancelClick, and unbind clears those fields and the
 * listener.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ShareToFriendAndTeamDialog_ViewBinding implements Unbinder {
  private ShareToFriendAndTeamDialog target;

  private View cancelButton;

  public ShareToFriendAndTeamDialog_ViewBinding(final ShareToFriendAndTeamDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.myFriendCL = Utils.findRequiredViewAsType(source, R.id.clMyFriend, "field 'myFriendCL'", ConstraintLayout.class);
    target.myTeamCL = Utils.findRequiredViewAsType(source, R.id.clMyTeam, "field 'myTeamCL'", ConstraintLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    target.rvOtherShare = Utils.findRequiredViewAsType(source, R.id.rvOtherShare, "field 'rvOtherShare'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onCancelClick'");
    cancelButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    ShareToFriendAndTeamDialog target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myFriendCL = null;
    target.myTeamCL = null;
    target.rvList = null;
    target.rvOtherShare = null;

    cancelButton.setOnClickListener(null);
    cancelButton = null;
  }
}
