/*
 * Binds WeekRankDialogFragment's annotated view fields to views found under a given root and wires
 * the send-gift button to onBtnSendGiftClick, in Butter Knife's binding style. unbind reverses
 * every assignment. The constructor must run before the fragment touches its view fields, and
 * unbind may be called only once.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class WeekRankDialogFragment_ViewBinding implements Unbinder {
  private WeekRankDialogFragment target;

  /**
   * Kept so unbind can remove the click listener, which holds a reference to target.
   */
  private View sendGiftButton;

  public WeekRankDialogFragment_ViewBinding(WeekRankDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has the wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tvMyRankNo = Utils.findRequiredViewAsType(source, R.id.tvMyRankNo, "field 'tvMyRankNo'", TextView.class);
    target.ivRankNo = Utils.findRequiredViewAsType(source, R.id.ivRankNo, "field 'ivRankNo'", ImageView.class);
    // Bound without a type check because the field is a plain View.
    target.viewHolder = Utils.findRequiredView(source, R.id.viewHolder, "field 'viewHolder'");
    target.ivMyAvatar = Utils.findRequiredViewAsType(source, R.id.ivMyAvatar, "field 'ivMyAvatar'", ImageView.class);
    target.tvContributeCount = Utils.findRequiredViewAsType(source, R.id.tvContributeCount, "field 'tvContributeCount'", TextView.class);
    target.tvNeedNotes = Utils.findRequiredViewAsType(source, R.id.tvNeedNotes, "field 'tvNeedNotes'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSendGift, "method 'onBtnSendGiftClick'");
    sendGiftButton = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a double tap does
    // not call onBtnSendGiftClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSendGiftClick();
      }
    });
  }

  @Override
  public void unbind() {
    WeekRankDialogFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvMyRankNo = null;
    target.ivRankNo = null;
    target.viewHolder = null;
    target.ivMyAvatar = null;
    target.tvContributeCount = null;
    target.tvNeedNotes = null;
    target.tvNickName = null;

    sendGiftButton.setOnClickListener(null);
    sendGiftButton = null;
  }
}
