/*
 * Wires ChatTeamFragment's refresh layout, room list and random-join button into its fields, using
 * Butter Knife helpers. Taps on the button reach onBtnClick through a debouncing listener. unbind
 * clears the fields and detaches that listener, and throws if it is called a second time.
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

public class ChatTeamFragment_ViewBinding implements Unbinder {
  private ChatTeamFragment target;

  /**
   * The button reference is held here so unbind can detach its listener after the fragment's field
   * is nulled.
   */
  private View stvRandomJoinView;

  public ChatTeamFragment_ViewBinding(final ChatTeamFragment target, View source) {
    this.target = target;

    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
    View view;
    // Binding fails here with the quoted description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.stvRandomJoin, "field 'stvRandomJoin' and method 'onBtnClick'");
    target.stvRandomJoin = Utils.castView(view, R.id.stvRandomJoin, "field 'stvRandomJoin'", SuperTextView.class);
    stvRandomJoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChatTeamFragment target = this.target;
    // Clearing target first makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.rvList = null;
    target.stvRandomJoin = null;

    // Removing the listener drops its closure's reference to the fragment.
    stvRandomJoinView.setOnClickListener(null);
    stvRandomJoinView = null;
  }
}
