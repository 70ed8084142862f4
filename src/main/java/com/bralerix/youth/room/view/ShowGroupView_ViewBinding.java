/*
 * Connects a ShowGroupView to its inflated children. The constructor fills the cover and title
 * fields and attaches click listeners, and unbind undoes both, once only.
 */
package com.bralerix.youth.room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ShowGroupView_ViewBinding implements Unbinder {
  private ShowGroupView target;

  private View llGroupInfoView;
  private View ivCloseView;

  public ShowGroupView_ViewBinding(final ShowGroupView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or holds another view type, naming the
    // field in the message.
    target.ivGroupCover = Utils.findRequiredViewAsType(source, R.id.ivGroupCover, "field 'ivGroupCover'", ImageView.class);
    target.tvGroupTitle = Utils.findRequiredViewAsType(source, R.id.tvGroupTitle, "field 'tvGroupTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llGroupInfo, "method 'onViewClick'");
    llGroupInfoView = view;
    // The debouncing listener drops rapid repeat clicks. Both ids go to onViewClick, which tells
    // them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "method 'onViewClick'");
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ShowGroupView target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGroupCover = null;
    target.tvGroupTitle = null;

    // Removing the listeners drops their references to the target view.
    llGroupInfoView.setOnClickListener(null);
    llGroupInfoView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
