/*
 * Binds NoteRecordActivity's tab layout and pager from source with ButterKnife. Debounced taps on
 * the back icon go to onLeftBackClick. The icon is not a field on the activity, so its view is
 * held here only so unbind can detach the listener. unbind clears everything and throws if called
 * twice.
 */
package com.bralerix.youth.room.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.bralerix.youth.R;

public class NoteRecordActivity_ViewBinding implements Unbinder {
  private NoteRecordActivity target;

  private View viewIvLeftBack;

  public NoteRecordActivity_ViewBinding(final NoteRecordActivity target, View source) {
    this.target = target;

    View view;
    target.tabRank = Utils.findRequiredViewAsType(source, R.id.tabRank, "field 'tabRank'", SlidingTabLayout.class);
    target.vpRank = Utils.findRequiredViewAsType(source, R.id.vpRank, "field 'vpRank'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.ivLeftBack, "method 'onLeftBackClick'");
    viewIvLeftBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLeftBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    NoteRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabRank = null;
    target.vpRank = null;

    viewIvLeftBack.setOnClickListener(null);
    viewIvLeftBack = null;
  }
}
