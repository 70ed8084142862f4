/*
 * Connects MainActivity's view fields to views found by id under a source view, wires a debounced
 * click on the mood-add image to moodPublishClick, and later undoes all of it. The constructor
 * resolves each id with ButterKnife's Utils helpers, which throw if a required view is missing or
 * has the wrong type; unbind clears the same fields, detaches the click listener and drops the
 * target. The binding must be built after the layout exists, and unbind may be called only once,
 * since a second call finds target null and throws.
 */
package com.bralerix.youth.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.bralerix.youth.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private MainActivity target;

  /**
   * Kept apart from target.ivMoodAdd so unbind can still remove the listener after the activity's
   * fields are cleared.
   */
  private View viewIvMoodAdd;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call looks up one id under source and casts it to the given
    // class; the quoted description goes into the exception message if the view is absent or of
    // another type.
    target.homeViewPager = Utils.findRequiredViewAsType(source, R.id.homeViewPager, "field 'homeViewPager'", NoScrollViewPager.class);
    target.rlBottomSession = Utils.findRequiredViewAsType(source, R.id.rlBottomSession, "field 'rlBottomSession'", RelativeLayout.class);
    target.rlBottomFriend = Utils.findRequiredViewAsType(source, R.id.rlBottomFriend, "field 'rlBottomFriend'", RelativeLayout.class);
    target.rlBottomSquare = Utils.findRequiredViewAsType(source, R.id.rlBottomSquare, "field 'rlBottomSquare'", RelativeLayout.class);
    target.llBottomMine = Utils.findRequiredViewAsType(source, R.id.llBottomMine, "field 'llBottomMine'", LinearLayout.class);
    target.lotSession = Utils.findRequiredViewAsType(source, R.id.lotSession, "field 'lotSession'", LottieAnimationView.class);
    target.lotFriend = Utils.findRequiredViewAsType(source, R.id.lotFriend, "field 'lotFriend'", LottieAnimationView.class);
    target.lotSquare = Utils.findRequiredViewAsType(source, R.id.lotSquare, "field 'lotSquare'", LottieAnimationView.class);
    target.lotMine = Utils.findRequiredViewAsType(source, R.id.lotMine, "field 'lotMine'", LottieAnimationView.class);
    target.tvSquare = Utils.findRequiredViewAsType(source, R.id.tvSquare, "field 'tvSquare'", TextView.class);
    target.tvSession = Utils.findRequiredViewAsType(source, R.id.tvSession, "field 'tvSession'", TextView.class);
    target.tvFriend = Utils.findRequiredViewAsType(source, R.id.tvFriend, "field 'tvFriend'", TextView.class);
    target.tvMine = Utils.findRequiredViewAsType(source, R.id.tvMine, "field 'tvMine'", TextView.class);
    // Fetched untyped first because the same view instance serves both the ivMoodAdd field and the
    // click listener.
    view = Utils.findRequiredView(source, R.id.ivMoodAdd, "field 'ivMoodAdd' and method 'moodPublishClick'");
    target.ivMoodAdd = Utils.castView(view, R.id.ivMoodAdd, "field 'ivMoodAdd'", ImageView.class);
    viewIvMoodAdd = view;
    // ButterKnife's debouncing listener ignores a repeat click that arrives right after one it has
    // just handled, then calls moodPublishClick on the captured target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moodPublishClick();
      }
    });
    target.tvSessionUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvSessionUnreadCount, "field 'tvSessionUnreadCount'", TextView.class);
    target.tvFriendUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvFriendUnreadCount, "field 'tvFriendUnreadCount'", TextView.class);
    target.tvSquareUnreadCount = Utils.findRequiredViewAsType(source, R.id.tvSquareUnreadCount, "field 'tvSquareUnreadCount'", TextView.class);
    target.ivRoomMsgPoint = Utils.findRequiredViewAsType(source, R.id.ivRoomMsgPoint, "field 'ivRoomMsgPoint'", ImageView.class);
    target.ivFriendRoomMsgPoint = Utils.findRequiredViewAsType(source, R.id.ivFriendRoomMsgPoint, "field 'ivFriendRoomMsgPoint'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Fails fast on a second unbind instead of clearing fields on a target that is already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the activity.
    this.target = null;

    target.homeViewPager = null;
    target.rlBottomSession = null;
    target.rlBottomFriend = null;
    target.rlBottomSquare = null;
    target.llBottomMine = null;
    target.lotSession = null;
    target.lotFriend = null;
    target.lotSquare = null;
    target.lotMine = null;
    target.tvSquare = null;
    target.tvSession = null;
    target.tvFriend = null;
    target.tvMine = null;
    target.ivMoodAdd = null;
    target.tvSessionUnreadCount = null;
    target.tvFriendUnreadCount = null;
    target.tvSquareUnreadCount = null;
    target.ivRoomMsgPoint = null;
    target.ivFriendRoomMsgPoint = null;

    // Removing the listener drops the anonymous class's reference to the activity, which the view
    // would otherwise keep.
    viewIvMoodAdd.setOnClickListener(null);
    viewIvMoodAdd = null;
  }
}
