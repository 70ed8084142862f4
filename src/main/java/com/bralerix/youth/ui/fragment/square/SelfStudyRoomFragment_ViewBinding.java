/*
 * Connects SelfStudyRoomFragment's refresh layout, list and random-join button to views found by
 * id. Debounced clicks on the button are routed to onBtnClick. The button view is also held here
 * so that unbind can remove its listener after nulling the fragment's fields; a second unbind
 * throws.
 */
package com.bralerix.youth.ui.fragment.square;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SelfStudyRoomFragment_ViewBinding implements Unbinder {
  private SelfStudyRoomFragment target;

  /**
   * Held separately because the fragment's stvRandomJoin field is nulled before the listener is
   * removed.
   */
  private View viewStvRandomJoin;

  public SelfStudyRoomFragment_ViewBinding(final SelfStudyRoomFragment target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.stvRandomJoin, "field 'stvRandomJoin' and method 'onBtnClick'");
    target.stvRandomJoin = Utils.castView(view, R.id.stvRandomJoin, "field 'stvRandomJoin'", SuperTextView.class);
    viewStvRandomJoin = view;
    // Rapid repeat taps are filtered here before onBtnClick, which also applies its own fast-click
    // check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SelfStudyRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.stvRandomJoin = null;

    viewStvRandomJoin.setOnClickListener(null);
    viewStvRandomJoin = null;
  }
}
