/*
 * Binds the fragment's views from an inflated layout and wires their click handlers, then undoes
 * both on teardown. The constructor looks up each required view by id, stores it in a field of the
 * target fragment, and attaches a debouncing click listener to the views that forward to fragment
 * methods. Clickable views are also kept in this object's own fields so that unbind can remove
 * their listeners. The binding is single-use: the constructor runs once, unbind may run once after
 * it, and a second unbind throws.
 */
package com.bralerix.youth.ui.fragment.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.AutoGridView;
import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.bralerix.youth.R;
import com.bralerix.youth.view.UserLevelGroupView;
import com.bralerix.youth.weight.AudioView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its "already cleared"
   * marker.
   */
  private MineFragment target;

  /**
   * The view fields below each hold a view that got a click listener, so unbind can detach it;
   * rlSetting has only this reference, because no fragment field is bound to it.
   */
  private View viewTvMood;

  private View viewTvName;

  private View viewIvJumpTop;

  private View viewTvRetry;

  private View viewTvStatus;

  private View viewTvNotes;

  private View viewRlSetting;

  /**
   * Every lookup is required, so a layout missing any of these ids fails here with an exception
   * whose text includes the description string (for example "field 'tvMood'"), rather than leaving
   * a null field.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both finds and casts, so a view of the wrong class also fails at bind
    // time instead of at first use.
    target.tvNavigation = Utils.findRequiredViewAsType(source, R.id.tvNavigation, "field 'tvNavigation'", TextView.class);
    target.appBarParent = Utils.findRequiredViewAsType(source, R.id.appBarParent, "field 'appBarParent'", AppBarLayout.class);
    // Reused for each clickable view: it is found once, cast into the fragment field, kept in a
    // local field and given its listener.
    View view;
    view = Utils.findRequiredView(source, R.id.tvMood, "field 'tvMood' and method 'onNameMoodClick'");
    target.tvMood = Utils.castView(view, R.id.tvMood, "field 'tvMood'", TextView.class);
    viewTvMood = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one tap calls the handler
    // once; the clicked view is passed on so the handler can tell tvMood from tvName.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNameMoodClick(clicked);
      }
    });
    // Same handler as tvMood; both views route to onNameMoodClick.
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'onNameMoodClick'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onNameMoodClick(clicked);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.ivSetting, "field 'ivSetting'", ImageView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rlBack, "field 'rlBack'", RelativeLayout.class);
    target.tvAddFriend = Utils.findRequiredViewAsType(source, R.id.tvAddFriend, "field 'tvAddFriend'", TextView.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tvTag, "field 'tvTag'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivJumpTop, "field 'ivJumpTop' and method 'onClickJumpTop'");
    target.ivJumpTop = Utils.castView(view, R.id.ivJumpTop, "field 'ivJumpTop'", ImageView.class);
    viewIvJumpTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickJumpTop();
      }
    });
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.llAddFriend = Utils.findRequiredViewAsType(source, R.id.llAddFriend, "field 'llAddFriend'", LinearLayout.class);
    target.llNoteParent = Utils.findRequiredViewAsType(source, R.id.llNoteParent, "field 'llNoteParent'", LinearLayout.class);
    target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tvRedPoint, "field 'tvRedPoint'", TextView.class);
    // The field name and the layout id differ; the fragment field tabLayout holds the view with id
    // magicIndicator.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'tabLayout'", MagicIndicator.class);
    target.vpMine = Utils.findRequiredViewAsType(source, R.id.vpMine, "field 'vpMine'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.tvRetry, "field 'tvRetry' and method 'onClickRetry'");
    target.tvRetry = Utils.castView(view, R.id.tvRetry, "field 'tvRetry'", TextView.class);
    viewTvRetry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickRetry();
      }
    });
    target.audioExpand = Utils.findRequiredViewAsType(source, R.id.audioExpand, "field 'audioExpand'", AudioView.class);
    view = Utils.findRequiredView(source, R.id.tvStatus, "field 'tvStatus' and method 'onClickStatus'");
    target.tvStatus = Utils.castView(view, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    viewTvStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickStatus();
      }
    });
    target.agvRoom = Utils.findRequiredViewAsType(source, R.id.agvRoom, "field 'agvRoom'", AutoGridView.class);
    view = Utils.findRequiredView(source, R.id.tvNotes, "field 'tvNotes' and method 'onClickNoteRecharge'");
    target.tvNotes = Utils.castView(view, R.id.tvNotes, "field 'tvNotes'", SuperTextView.class);
    viewTvNotes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickNoteRecharge();
      }
    });
    target.ulgView = Utils.findRequiredViewAsType(source, R.id.ulgView, "field 'ulgView'", UserLevelGroupView.class);
    target.clRoomParent = Utils.findRequiredViewAsType(source, R.id.clRoomParent, "field 'clRoomParent'", ConstraintLayout.class);
    // Bound only for its click handler; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.rlSetting, "method 'onClickSetting'");
    viewRlSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSetting();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // Calling unbind twice lands here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below are nulled, so a handler that runs during or after unbind
    // cannot reach the fragment through this binding.
    this.target = null;

    target.tvNavigation = null;
    target.appBarParent = null;
    target.tvMood = null;
    target.tvName = null;
    target.ivHeader = null;
    target.ivSetting = null;
    target.ivMore = null;
    target.ivBack = null;
    target.rlBack = null;
    target.tvAddFriend = null;
    target.tvShare = null;
    target.tvTag = null;
    target.ivJumpTop = null;
    target.ivCover = null;
    target.llAddFriend = null;
    target.llNoteParent = null;
    target.tvRedPoint = null;
    target.tabLayout = null;
    target.vpMine = null;
    target.tvRetry = null;
    target.audioExpand = null;
    target.tvStatus = null;
    target.agvRoom = null;
    target.tvNotes = null;
    target.ulgView = null;
    target.clRoomParent = null;

    // Removing the listeners breaks the link from each view back to the fragment through the
    // anonymous classes, which capture target.
    viewTvMood.setOnClickListener(null);
    viewTvMood = null;
    viewTvName.setOnClickListener(null);
    viewTvName = null;
    viewIvJumpTop.setOnClickListener(null);
    viewIvJumpTop = null;
    viewTvRetry.setOnClickListener(null);
    viewTvRetry = null;
    viewTvStatus.setOnClickListener(null);
    viewTvStatus = null;
    viewTvNotes.setOnClickListener(null);
    viewTvNotes = null;
    viewRlSetting.setOnClickListener(null);
    viewRlSetting = null;
  }
}
