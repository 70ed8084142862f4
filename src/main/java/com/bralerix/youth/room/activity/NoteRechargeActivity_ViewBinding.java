/*
 * Binds NoteRechargeActivity's six view fields from source with ButterKnife. Taps on the confirm
 * button go through a debounced listener to onRechargeConfirmClick. Every lookup is required, so a
 * layout missing any of these ids fails here rather than later as a null field. unbind clears
 * every field and the listener, and a second call throws IllegalStateException.
 */
package com.bralerix.youth.room.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.FlyViewPager;
import com.bralerix.youth.R;

public class NoteRechargeActivity_ViewBinding implements Unbinder {
  private NoteRechargeActivity target;

  /**
   * Retained so unbind can remove the listener even after the activity's own button field has been
   * cleared.
   */
  private View viewBtnRechargeConfirm;

  public NoteRechargeActivity_ViewBinding(final NoteRechargeActivity target, View source) {
    this.target = target;

    View view;
    target.flyViewPager = Utils.findRequiredViewAsType(source, R.id.flyViewPager, "field 'flyViewPager'", FlyViewPager.class);
    target.tvNoteBalance = Utils.findRequiredViewAsType(source, R.id.tvNoteBalance, "field 'tvNoteBalance'", TextView.class);
    target.tvAgreeLink = Utils.findRequiredViewAsType(source, R.id.tvAgreeLink, "field 'tvAgreeLink'", TextView.class);
    // The confirm button is both a field and a click target. It is found once as a plain View,
    // cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btnRechargeConfirm, "field 'btnRechargeConfirm' and method 'onRechargeConfirmClick'");
    target.btnRechargeConfirm = Utils.castView(view, R.id.btnRechargeConfirm, "field 'btnRechargeConfirm'", Button.class);
    viewBtnRechargeConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRechargeConfirmClick();
      }
    });
    target.recyclerViewMoney = Utils.findRequiredViewAsType(source, R.id.recyclerViewMoney, "field 'recyclerViewMoney'", RecyclerView.class);
    target.tvRechargePop = Utils.findRequiredViewAsType(source, R.id.tvRechargePop, "field 'tvRechargePop'", TextView.class);
  }

  @Override
  public void unbind() {
    NoteRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flyViewPager = null;
    target.tvNoteBalance = null;
    target.tvAgreeLink = null;
    target.btnRechargeConfirm = null;
    target.recyclerViewMoney = null;
    target.tvRechargePop = null;

    viewBtnRechargeConfirm.setOnClickListener(null);
    viewBtnRechargeConfirm = null;
  }
}
