/*
 * Connects StartStudyDialog's view fields and click handlers to the views in a given layout, and
 * undoes this on unbind. The constructor looks up each id in source, failing on a view that is
 * missing or of the wrong type. It wires the start and back views to the dialog's onStartStudy and
 * onBackClick.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.view.View;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class StartStudyDialog_ViewBinding implements Unbinder {
  private StartStudyDialog dialog;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View startStudyView;

  private View backView;

  public StartStudyDialog_ViewBinding(StartStudyDialog dialog, View source) {
    this.dialog = dialog;
    dialog.flowSubject = Utils.findRequiredViewAsType(source, R.id.flowSubject, "field 'flowSubject'", TagFlowLayout.class);
    dialog.flowTime = Utils.findRequiredViewAsType(source, R.id.flowTime, "field 'flowTime'", TagFlowLayout.class);
    dialog.swStudyMind = Utils.findRequiredViewAsType(source, R.id.swStudyMind, "field 'swStudyMind'", Switch.class);
    dialog.swRingOff = Utils.findRequiredViewAsType(source, R.id.swRingOff, "field 'swRingOff'", Switch.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tvStartStudy, "method 'onStartStudy'");
    startStudyView = view;
    // Debounces rapid repeated clicks; onStartStudy adds its own ClickGuard check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onStartStudy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        dialog.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    StartStudyDialog target = dialog;
    // A second unbind throws, because the first one sets dialog to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    dialog = null;

    target.flowSubject = null;
    target.flowTime = null;
    target.swStudyMind = null;
    target.swRingOff = null;

    // Removing the listeners drops the views' references to the dialog.
    startStudyView.setOnClickListener(null);
    startStudyView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
