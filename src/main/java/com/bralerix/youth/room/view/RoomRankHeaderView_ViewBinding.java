/*
 * Connects RoomRankHeaderView's annotated fields to the views in its inflated layout, and
 * disconnects them again. ButterKnife.bind(this, this) in the header view reaches this class by
 * its name. The constructor looks up each id in source and stores the cast view in the matching
 * field, and unbind nulls the same fields so the header no longer holds them.
 */
package com.bralerix.youth.room.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.view.AmountView;
import com.bralerix.youth.view.UserLevelView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RoomRankHeaderView_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here marks the bindings as already released.
   */
  private RoomRankHeaderView target;

  /**
   * source is the view whose children are searched; the header passes itself.
   */
  public RoomRankHeaderView_ViewBinding(RoomRankHeaderView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type, and the
    // quoted field text names the field in that error. A layout change therefore fails at bind
    // time rather than as a later null.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'magicIndicator'", MagicIndicator.class);
    target.mIvAvatarSecond = Utils.findRequiredViewAsType(source, R.id.iv_avatar_second, "field 'mIvAvatarSecond'", ImageView.class);
    target.mTvNicknameSecond = Utils.findRequiredViewAsType(source, R.id.tv_nickname_second, "field 'mTvNicknameSecond'", TextView.class);
    target.stvLevelSecond = Utils.findRequiredViewAsType(source, R.id.stv_level_second, "field 'stvLevelSecond'", UserLevelView.class);
    target.tvContributeSecond = Utils.findRequiredViewAsType(source, R.id.tv_contribute_second, "field 'tvContributeSecond'", AmountView.class);
    target.mLlSecond = Utils.findRequiredViewAsType(source, R.id.ll_second, "field 'mLlSecond'", LinearLayout.class);
    target.mIvAvatarFirst = Utils.findRequiredViewAsType(source, R.id.iv_avatar_first, "field 'mIvAvatarFirst'", ImageView.class);
    target.mTvNicknameFirst = Utils.findRequiredViewAsType(source, R.id.tv_nickname_first, "field 'mTvNicknameFirst'", TextView.class);
    target.stvLevelFirst = Utils.findRequiredViewAsType(source, R.id.stv_level_first, "field 'stvLevelFirst'", UserLevelView.class);
    target.tvContributeFirst = Utils.findRequiredViewAsType(source, R.id.tv_contribute_first, "field 'tvContributeFirst'", AmountView.class);
    target.mLlFirst = Utils.findRequiredViewAsType(source, R.id.ll_first, "field 'mLlFirst'", LinearLayout.class);
    target.mIvAvatarThird = Utils.findRequiredViewAsType(source, R.id.iv_avatar_third, "field 'mIvAvatarThird'", ImageView.class);
    target.mTvNicknameThird = Utils.findRequiredViewAsType(source, R.id.tv_nickname_third, "field 'mTvNicknameThird'", TextView.class);
    target.stvLevelThird = Utils.findRequiredViewAsType(source, R.id.stv_level_third, "field 'stvLevelThird'", UserLevelView.class);
    target.tvContributeThird = Utils.findRequiredViewAsType(source, R.id.tv_contribute_third, "field 'tvContributeThird'", AmountView.class);
    target.mLlThird = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'mLlThird'", LinearLayout.class);
    target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    target.ivLoveFirst = Utils.findRequiredViewAsType(source, R.id.ivLoveFirst, "field 'ivLoveFirst'", ImageView.class);
    target.ivLoveSecond = Utils.findRequiredViewAsType(source, R.id.ivLoveSecond, "field 'ivLoveSecond'", ImageView.class);
    target.ivLoveThird = Utils.findRequiredViewAsType(source, R.id.ivLoveThird, "field 'ivLoveThird'", ImageView.class);
  }

  /**
   * Only one unbind is allowed: the target is taken and cleared before the fields are nulled, so a
   * second call hits the null check and throws. After this, any header method that touches these
   * fields meets null views.
   */
  @Override
  public void unbind() {
    RoomRankHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicator = null;
    target.mIvAvatarSecond = null;
    target.mTvNicknameSecond = null;
    target.stvLevelSecond = null;
    target.tvContributeSecond = null;
    target.mLlSecond = null;
    target.mIvAvatarFirst = null;
    target.mTvNicknameFirst = null;
    target.stvLevelFirst = null;
    target.tvContributeFirst = null;
    target.mLlFirst = null;
    target.mIvAvatarThird = null;
    target.mTvNicknameThird = null;
    target.stvLevelThird = null;
    target.tvContributeThird = null;
    target.mLlThird = null;
    target.ll_root = null;
    target.ivLoveFirst = null;
    target.ivLoveSecond = null;
    target.ivLoveThird = null;
  }
}
