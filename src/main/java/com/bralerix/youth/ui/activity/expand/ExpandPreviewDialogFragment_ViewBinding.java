/*
 * Assigns all eight view fields of ExpandPreviewDialogFragment from the inflated layout and routes
 * debounced clicks on tvOk to onClickOk. The fragment's initView depends on these fields already
 * being set, so this constructor has to run first. Unbind clears the fields and detaches the
 * listener, and a second call throws.
 */
package com.bralerix.youth.ui.activity.expand;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.AutoGridView;
import com.bralerix.youth.R;
import com.bralerix.youth.weight.AudioView;

public class ExpandPreviewDialogFragment_ViewBinding implements Unbinder {
  private ExpandPreviewDialogFragment target;

  /**
   * Held only so unbind can remove its click listener, because the fragment has no field for tvOk.
   */
  private View viewTvOk;

  public ExpandPreviewDialogFragment_ViewBinding(final ExpandPreviewDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.ivImgBg = Utils.findRequiredViewAsType(source, R.id.ivImgBg, "field 'ivImgBg'", ImageView.class);
    target.ivHeader = Utils.findRequiredViewAsType(source, R.id.ivHeader, "field 'ivHeader'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvMood = Utils.findRequiredViewAsType(source, R.id.tvMood, "field 'tvMood'", TextView.class);
    target.rvLabel = Utils.findRequiredViewAsType(source, R.id.rvLabel, "field 'rvLabel'", RecyclerView.class);
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tvIntroduction, "field 'tvIntroduction'", TextView.class);
    target.audioExpand = Utils.findRequiredViewAsType(source, R.id.audioExpand, "field 'audioExpand'", AudioView.class);
    target.agvImg = Utils.findRequiredViewAsType(source, R.id.agvImg, "field 'agvImg'", AutoGridView.class);
    // The description string names the bound method and is used in the error when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.tvOk, "method 'onClickOk'");
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    ExpandPreviewDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of clearing the fields twice.
    this.target = null;

    target.ivImgBg = null;
    target.ivHeader = null;
    target.tvName = null;
    target.tvMood = null;
    target.rvLabel = null;
    target.tvIntroduction = null;
    target.audioExpand = null;
    target.agvImg = null;

    // Detaching the listener drops the anonymous class's reference to the fragment.
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
  }
}
