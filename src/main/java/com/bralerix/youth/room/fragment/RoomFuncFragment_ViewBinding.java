/*
 * Wires RoomFuncFragment's view fields to the views with matching ids in the inflated layout, and
 * clears them again on unbind. The constructor fills every field. unbind nulls the same fields and
 * may run only once per binding.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.opensource.svgaplayer.SVGAImageView;
import com.bralerix.youth.R;
import com.bralerix.youth.room.reward.RewardAnimationView;

public class RoomFuncFragment_ViewBinding implements Unbinder {
  private RoomFuncFragment target;

  public RoomFuncFragment_ViewBinding(RoomFuncFragment target, View source) {
    this.target = target;

    // The required-view helpers throw if an id is missing from the layout or has the wrong type,
    // so a layout without any of these views fails at bind time.
    target.anchorView = Utils.findRequiredView(source, R.id.anchorView, "field 'anchorView'");
    target.mLlEnter = Utils.findRequiredViewAsType(source, R.id.llEnter, "field 'mLlEnter'", LinearLayout.class);
    target.mTxvEnterMsg = Utils.findRequiredViewAsType(source, R.id.txvEnterMsg, "field 'mTxvEnterMsg'", TextView.class);
    target.mTxvEnterName = Utils.findRequiredViewAsType(source, R.id.txvEnterName, "field 'mTxvEnterName'", TextView.class);
    target.mVsEntrance = Utils.findRequiredViewAsType(source, R.id.vsEntrance, "field 'mVsEntrance'", ViewStub.class);
    target.mVsStreamerEffect = Utils.findRequiredViewAsType(source, R.id.vsStreamerEffect, "field 'mVsStreamerEffect'", ViewStub.class);
    target.mRewardAnimationView = Utils.findRequiredViewAsType(source, R.id.rewardAnimationView, "field 'mRewardAnimationView'", RewardAnimationView.class);
    target.svgaGift = Utils.findRequiredViewAsType(source, R.id.svgaGift, "field 'svgaGift'", SVGAImageView.class);
  }

  @Override
  public void unbind() {
    RoomFuncFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer refers to the
    // fragment.
    this.target = null;

    target.anchorView = null;
    target.mLlEnter = null;
    target.mTxvEnterMsg = null;
    target.mTxvEnterName = null;
    target.mVsEntrance = null;
    target.mVsStreamerEffect = null;
    target.mRewardAnimationView = null;
    target.svgaGift = null;
  }
}
