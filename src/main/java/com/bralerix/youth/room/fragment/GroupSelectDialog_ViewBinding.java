/*
 * Connects GroupSelectDialog's icon and list fields and its three click handlers to the inflated
 * layout. The constructor assigns the fields and puts debounced listeners on the check-show row,
 * the Done button and the back icon, each calling the matching dialog method. The three clickable
 * views are kept so unbind can detach their listeners. unbind clears fields and listeners once and
 * throws if the bindings were already cleared.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class GroupSelectDialog_ViewBinding implements Unbinder {
  private GroupSelectDialog target;

  private View viewCheckShow;

  private View viewDone;

  private View viewBack;

  public GroupSelectDialog_ViewBinding(final GroupSelectDialog target, View source) {
    this.target = target;

    View view;
    target.ivCheckShow = Utils.findRequiredViewAsType(source, R.id.ivCheckShow, "field 'ivCheckShow'", ImageView.class);
    target.rvGroupList = Utils.findRequiredViewAsType(source, R.id.rvGroupList, "field 'rvGroupList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.llCheckShow, "method 'onCheckShowClick'");
    viewCheckShow = view;
    // Debounced listeners drop a second click that arrives before the first is handled, so a quick
    // double tap on Done calls onDoneClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCheckShowClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDone, "method 'onDoneClick'");
    viewDone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDoneClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    GroupSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the views, so any later unbind reaches the throw above.
    this.target = null;

    target.ivCheckShow = null;
    target.rvGroupList = null;

    // Listeners are detached so the views no longer hold the dialog after unbinding.
    viewCheckShow.setOnClickListener(null);
    viewCheckShow = null;
    viewDone.setOnClickListener(null);
    viewDone = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
