/*
 * Connects RoomMoreMenuDialog's four view fields by id and sends clicks from six views to
 * onMoreMenuClick, which tells them apart by id. The constructor fails if a required id is
 * missing. unbind nulls the fields, removes every click listener, and may run only once.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RoomMoreMenuDialog_ViewBinding implements Unbinder {
  /**
   * Holds the dialog until unbind. Null marks the bindings as cleared.
   */
  private RoomMoreMenuDialog target;

  /**
   * Every clickable view is kept here so that unbind can detach its listener, including views that
   * have no field in the dialog.
   */
  private View reportRoomView;

  private View closeRoomView;

  private View roomSetView;

  private View expandView;

  private View exitRoomView;

  private View holderView;

  public RoomMoreMenuDialog_ViewBinding(final RoomMoreMenuDialog target, View source) {
    this.target = target;

    target.tvExitRoom = Utils.findRequiredViewAsType(source, R.id.tvExitRoom, "field 'tvExitRoom'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.llReportRoom, "field 'llReportRoom' and method 'onMoreMenuClick'");
    target.llReportRoom = Utils.castView(view, R.id.llReportRoom, "field 'llReportRoom'", LinearLayout.class);
    reportRoomView = view;
    // Repeated rapid clicks are debounced before reaching onMoreMenuClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llCloseRoom, "field 'llCloseRoom' and method 'onMoreMenuClick'");
    target.llCloseRoom = Utils.castView(view, R.id.llCloseRoom, "field 'llCloseRoom'", LinearLayout.class);
    closeRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llRoomSet, "field 'llRoomSet' and method 'onMoreMenuClick'");
    target.llRoomSet = Utils.castView(view, R.id.llRoomSet, "field 'llRoomSet'", LinearLayout.class);
    roomSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMenuClick(v);
      }
    });
    // ivExpand, llExitRoom and holderView only get click bindings, with no field assignment.
    view = Utils.findRequiredView(source, R.id.ivExpand, "method 'onMoreMenuClick'");
    expandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.llExitRoom, "method 'onMoreMenuClick'");
    exitRoomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMenuClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.holderView, "method 'onMoreMenuClick'");
    holderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMoreMenuClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomMoreMenuDialog target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExitRoom = null;
    target.llReportRoom = null;
    target.llCloseRoom = null;
    target.llRoomSet = null;

    // The anonymous listeners capture the dialog, so they are cleared to release it.
    reportRoomView.setOnClickListener(null);
    reportRoomView = null;
    closeRoomView.setOnClickListener(null);
    closeRoomView = null;
    roomSetView.setOnClickListener(null);
    roomSetView = null;
    expandView.setOnClickListener(null);
    expandView = null;
    exitRoomView.setOnClickListener(null);
    exitRoomView = null;
    holderView.setOnClickListener(null);
    holderView = null;
  }
}
