/*
 * Connects RoomListFragment's view fields to layout views by id and wires the clicks. The join,
 * random and close views call onCloseClick, and the accept view calls onAcceptClick. The
 * constructor does all lookups and fails if a required id is missing from the layout. unbind nulls
 * the fields, detaches the listeners, and may run only once.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.coorchice.library.SuperTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.bralerix.youth.R;
import com.bralerix.youth.room.view.RoomListHeadView;

public class RoomListFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind. Null marks the bindings as cleared.
   */
  private RoomListFragment target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View btnJoinRandomView;

  private View ibFloatJoinView;

  private View stvAcceptView;

  /**
   * tvClose has no field in the fragment, so this reference is the only one kept for it.
   */
  private View closeView;

  public RoomListFragment_ViewBinding(final RoomListFragment target, View source) {
    this.target = target;

    target.headerView = Utils.findRequiredViewAsType(source, R.id.headView, "field 'headerView'", RoomListHeadView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", SlidingTabLayout.class);
    target.tabLayout1 = Utils.findRequiredViewAsType(source, R.id.tabLayout1, "field 'tabLayout1'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnJoinRandom, "field 'btnJoinRandom' and method 'onCloseClick'");
    target.btnJoinRandom = Utils.castView(view, R.id.btnJoinRandom, "field 'btnJoinRandom'", Button.class);
    btnJoinRandomView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ibFloatJoin, "field 'ibFloatJoin' and method 'onCloseClick'");
    target.ibFloatJoin = Utils.castView(view, R.id.ibFloatJoin, "field 'ibFloatJoin'", ImageButton.class);
    ibFloatJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
    target.rlRoomInvite = Utils.findRequiredViewAsType(source, R.id.rlRoomInvite, "field 'rlRoomInvite'", RelativeLayout.class);
    target.ivMsgAvatar = Utils.findRequiredViewAsType(source, R.id.ivMsgAvatar, "field 'ivMsgAvatar'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.stvAccept, "field 'stvAccept' and method 'onAcceptClick'");
    target.stvAccept = Utils.castView(view, R.id.stvAccept, "field 'stvAccept'", SuperTextView.class);
    stvAcceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAcceptClick(v);
      }
    });
    target.tvMsgContent = Utils.findRequiredViewAsType(source, R.id.tvMsgContent, "field 'tvMsgContent'", TextView.class);
    target.appBarParent = Utils.findRequiredViewAsType(source, R.id.appBarParent, "field 'appBarParent'", AppBarLayout.class);
    // Only a click is bound to tvClose, with no field assignment.
    view = Utils.findRequiredView(source, R.id.tvClose, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RoomListFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerView = null;
    target.tabLayout = null;
    target.tabLayout1 = null;
    target.viewPager = null;
    target.btnJoinRandom = null;
    target.ibFloatJoin = null;
    target.rlRoomInvite = null;
    target.ivMsgAvatar = null;
    target.stvAccept = null;
    target.tvMsgContent = null;
    target.appBarParent = null;

    // The anonymous listeners capture the fragment, so they are removed to stop the views from
    // referencing it after unbinding.
    btnJoinRandomView.setOnClickListener(null);
    btnJoinRandomView = null;
    ibFloatJoinView.setOnClickListener(null);
    ibFloatJoinView = null;
    stvAcceptView.setOnClickListener(null);
    stvAcceptView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
