/*
 * Connects GroupUserCardDialog to its inflated layout and undoes that link. The constructor finds
 * each required view by id, casts it, assigns it to the dialog's field and attaches click
 * listeners that call the dialog's handlers. It keeps the clicked views in its own fields so that
 * unbind can detach those listeners after it has cleared every view field on the dialog. unbind
 * may run once only.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;

public class GroupUserCardDialog_ViewBinding implements Unbinder {
  /**
   * Bound dialog; set to null by unbind, which is how a second unbind call is detected.
   */
  private GroupUserCardDialog target;

  /**
   * These view fields exist only so unbind can remove the click listeners it attached.
   */
  private View avatarView;

  private View viewHolderView;

  private View tvComeOnTimesView;

  private View tvShareView;

  private View stvStudyInfoView;

  private View ivEncourageView;

  private View tvTargetView;

  private View tvTodayTimeTitleView;

  /**
   * Any missing id or wrong view type makes Utils throw at bind time. The quoted description names
   * the field or method in that error message.
   */
  public GroupUserCardDialog_ViewBinding(GroupUserCardDialog target, View source) {
    this.target = target;

    target.ivMindCircle = Utils.findRequiredViewAsType(source, R.id.ivMindCircle, "field 'ivMindCircle'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onViewClick'");
    target.ivAvatar = Utils.castView(view, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
    avatarView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before the next frame; every
    // click here goes through it before the dialog's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    target.ivCuteNew = Utils.findRequiredViewAsType(source, R.id.ivCuteNew, "field 'ivCuteNew'", ImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.stvMengXin = Utils.findRequiredViewAsType(source, R.id.stvMengXin, "field 'stvMengXin'", SuperTextView.class);
    target.stvLevel = Utils.findRequiredViewAsType(source, R.id.stvLevel, "field 'stvLevel'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.stvStudyInfo, "field 'stvStudyInfo' and method 'onSubjectClick'");
    target.stvStudyInfo = Utils.castView(view, R.id.stvStudyInfo, "field 'stvStudyInfo'", TextView.class);
    stvStudyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSubjectClick();
      }
    });
    target.tvWeekTotalTime = Utils.findRequiredViewAsType(source, R.id.tvWeekTotalTime, "field 'tvWeekTotalTime'", TextView.class);
    target.tvTodayTotalTime = Utils.findRequiredViewAsType(source, R.id.tvTodayTotalTime, "field 'tvTodayTotalTime'", TextView.class);
    target.tvRankNo = Utils.findRequiredViewAsType(source, R.id.tvRankNo, "field 'tvRankNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvTarget, "field 'tvTarget' and method 'onTargetClick'");
    target.tvTarget = Utils.castView(view, R.id.tvTarget, "field 'tvTarget'", TextView.class);
    tvTargetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTargetClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvComeOnTimes, "field 'tvComeOnTimes' and method 'onViewClick'");
    target.tvComeOnTimes = Utils.castView(view, R.id.tvComeOnTimes, "field 'tvComeOnTimes'", TextView.class);
    tvComeOnTimesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Looked up as a plain View, so no cast is needed.
    target.viewEncourageDot = Utils.findRequiredView(source, R.id.viewEncourageDot, "field 'viewEncourageDot'");
    view = Utils.findRequiredView(source, R.id.ivEncourage, "field 'ivEncourage' and method 'onEncourageClick'");
    target.ivEncourage = Utils.castView(view, R.id.ivEncourage, "field 'ivEncourage'", ImageView.class);
    ivEncourageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEncourageClick();
      }
    });
    target.flLotGroup = Utils.findRequiredViewAsType(source, R.id.flLotGroup, "field 'flLotGroup'", FrameLayout.class);
    target.viewHolder1 = Utils.findRequiredView(source, R.id.viewHolder1, "field 'viewHolder1'");
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClick'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    tvShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // viewHolder has no field on the dialog, so only its listener is kept. The same applies to
    // tvTodayTimeTitle below.
    view = Utils.findRequiredView(source, R.id.viewHolder, "method 'onViewClick'");
    viewHolderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTodayTimeTitle, "method 'onViewClick'");
    tvTodayTimeTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  /**
   * Nulls all view fields so the dialog cannot hold released views. Code that runs later, such as
   * the animation end callback, must check for null.
   */
  @Override
  public void unbind() {
    GroupUserCardDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMindCircle = null;
    target.ivAvatar = null;
    target.ivCuteNew = null;
    target.tvNickName = null;
    target.tvLocation = null;
    target.stvMengXin = null;
    target.stvLevel = null;
    target.stvStudyInfo = null;
    target.tvWeekTotalTime = null;
    target.tvTodayTotalTime = null;
    target.tvRankNo = null;
    target.tvTarget = null;
    target.tvComeOnTimes = null;
    target.viewEncourageDot = null;
    target.ivEncourage = null;
    target.flLotGroup = null;
    target.viewHolder1 = null;
    target.tvShare = null;

    // Listeners are removed after the fields are cleared, and each stored view is dropped as well.
    avatarView.setOnClickListener(null);
    avatarView = null;
    viewHolderView.setOnClickListener(null);
    viewHolderView = null;
    tvComeOnTimesView.setOnClickListener(null);
    tvComeOnTimesView = null;
    tvShareView.setOnClickListener(null);
    tvShareView = null;
    stvStudyInfoView.setOnClickListener(null);
    stvStudyInfoView = null;
    ivEncourageView.setOnClickListener(null);
    ivEncourageView = null;
    tvTargetView.setOnClickListener(null);
    tvTargetView = null;
    tvTodayTimeTitleView.setOnClickListener(null);
    tvTodayTimeTitleView = null;
  }
}
