/*
 * Binds RewardAnimationView's view fields: the constructor looks up each id in the source view and
 * casts it to the field's type, and unbind nulls the same fields. ButterKnife.bind(this, this) in
 * the view passes the view itself as source, so every id must exist in the inflated
 * layout_reward_view. findRequiredViewAsType throws when an id is absent or has the wrong type, so
 * a layout change that drops a view fails at bind time.
 */
package com.bralerix.youth.room.reward;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RewardAnimationView_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; its null state marks the binding as released.
   */
  private RewardAnimationView target;

  public RewardAnimationView_ViewBinding(RewardAnimationView target, View source) {
    this.target = target;

    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rlBackground, "field 'rlBackground'", RelativeLayout.class);
    target.bossAvatar = Utils.findRequiredViewAsType(source, R.id.bossAvatar, "field 'bossAvatar'", ImageView.class);
    target.txvName = Utils.findRequiredViewAsType(source, R.id.txvName, "field 'txvName'", TextView.class);
    target.txvRewardName = Utils.findRequiredViewAsType(source, R.id.txvRewardName, "field 'txvRewardName'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.ivGift, "field 'ivGift'", ImageView.class);
    target.txvSendTogether = Utils.findRequiredViewAsType(source, R.id.txvSendTogether, "field 'txvSendTogether'", TextView.class);
    target.ivX = Utils.findRequiredViewAsType(source, R.id.ivX, "field 'ivX'", ImageView.class);
    target.llCount = Utils.findRequiredViewAsType(source, R.id.llCount, "field 'llCount'", LinearLayout.class);
    target.rewardEffectView = Utils.findRequiredViewAsType(source, R.id.rewardEffectView, "field 'rewardEffectView'", RewardEffectView.class);
    target.rewardComboView = Utils.findRequiredViewAsType(source, R.id.rewardComboView, "field 'rewardComboView'", RewardComboView.class);
    target.ivBoom = Utils.findRequiredViewAsType(source, R.id.ivBoom, "field 'ivBoom'", ImageView.class);
    target.ivWarm = Utils.findRequiredViewAsType(source, R.id.ivWarm, "field 'ivWarm'", ImageView.class);
  }

  @Override
  public void unbind() {
    RewardAnimationView target = this.target;
    // target is cleared on the first unbind, so a second call throws and each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBackground = null;
    target.bossAvatar = null;
    target.txvName = null;
    target.txvRewardName = null;
    target.ivGift = null;
    target.txvSendTogether = null;
    target.ivX = null;
    target.llCount = null;
    target.rewardEffectView = null;
    target.rewardComboView = null;
    target.ivBoom = null;
    target.ivWarm = null;
  }
}
