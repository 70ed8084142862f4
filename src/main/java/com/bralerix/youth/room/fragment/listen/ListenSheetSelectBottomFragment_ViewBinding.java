/*
 * ButterKnife binding for ListenSheetSelectBottomFragment: the constructor finds seven required
 * views in source and assigns them to the fragment's fields. It also routes clicks on ivBack to
 * onBackClick through a DebouncingOnClickListener, which drops rapid repeat clicks. unbind nulls
 * the fields, removes the click listener and drops the target, so a second call throws.
 */
package com.bralerix.youth.room.fragment.listen;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.bralerix.youth.R;

public class ListenSheetSelectBottomFragment_ViewBinding implements Unbinder {
  private ListenSheetSelectBottomFragment target;

  /**
   * Kept only so unbind can detach the click listener from the back view.
   */
  private View viewBack;

  public ListenSheetSelectBottomFragment_ViewBinding(final ListenSheetSelectBottomFragment target,
      View source) {
    this.target = target;

    View view;
    target.tabSheet = Utils.findRequiredViewAsType(source, R.id.tabSheet, "field 'tabSheet'", SlidingTabLayout.class);
    target.vpSheet = Utils.findRequiredViewAsType(source, R.id.vpSheet, "field 'vpSheet'", ViewPager.class);
    target.rlVolumeSet = Utils.findRequiredViewAsType(source, R.id.rlVolumeSet, "field 'rlVolumeSet'", RelativeLayout.class);
    target.sbMusic = Utils.findRequiredViewAsType(source, R.id.sbMusic, "field 'sbMusic'", SeekBar.class);
    target.tvMusicVolumeSize = Utils.findRequiredViewAsType(source, R.id.tvMusicVolumeSize, "field 'tvMusicVolumeSize'", TextView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
    target.tvNoMusic = Utils.findRequiredViewAsType(source, R.id.tvNoMusic, "field 'tvNoMusic'", TextView.class);
    // ivBack is looked up but not stored in the fragment, because only its click is bound.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    ListenSheetSelectBottomFragment target = this.target;
    // A null target means unbind already ran, and unbinding twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabSheet = null;
    target.vpSheet = null;
    target.rlVolumeSet = null;
    target.sbMusic = null;
    target.tvMusicVolumeSize = null;
    target.pbLoading = null;
    target.tvNoMusic = null;

    // Removing the listener stops the view from holding the old target through the anonymous
    // listener after unbinding.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
