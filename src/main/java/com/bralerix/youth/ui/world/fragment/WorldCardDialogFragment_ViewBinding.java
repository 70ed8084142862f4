/*
 * Connects WorldCardDialogFragment's five view fields to the layout and sends clicks on llScanList
 * to onScanListClick. unbind clears those fields and removes the listener.
 */
package com.bralerix.youth.ui.world.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.PileLayout;
import com.bralerix.youth.R;
import com.qmuiteam.qmui.widget.QMUIProgressBar;

public class WorldCardDialogFragment_ViewBinding implements Unbinder {
  private WorldCardDialogFragment target;

  private View view;

  public WorldCardDialogFragment_ViewBinding(final WorldCardDialogFragment target, View source) {
    this.target = target;

    View view;
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", QMUIProgressBar.class);
    target.tvScanCount = Utils.findRequiredViewAsType(source, R.id.tvScanCount, "field 'tvScanCount'", TextView.class);
    target.pileLayout = Utils.findRequiredViewAsType(source, R.id.pileLayout, "field 'pileLayout'", PileLayout.class);
    target.vvVideo = Utils.findRequiredViewAsType(source, R.id.vvVideo, "field 'vvVideo'", VideoView.class);
    // llScanList has no field; only its click handler is bound, and the view is kept so unbind can
    // detach the listener.
    view = Utils.findRequiredView(source, R.id.llScanList, "method 'onScanListClick'");
    this.view = view;
    // The debouncing listener drops rapid repeat taps, so one tap opens one scan list.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onScanListClick();
      }
    });
  }

  @Override
  public void unbind() {
    WorldCardDialogFragment target = this.target;
    // Calling unbind twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five fields are nulled, so the fragment no longer holds views from this layout.
    target.ivBg = null;
    target.progressBar = null;
    target.tvScanCount = null;
    target.pileLayout = null;
    target.vvVideo = null;

    view.setOnClickListener(null);
    view = null;
  }
}
