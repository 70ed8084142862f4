/*
 * Binds an ImagePreviewActivity's preview image and bottom bar to views found under a given root.
 * Debounced clicks on the crop view go to the activity's onClickCrop. unbind clears those fields
 * and the listener, and it works only once: a second call finds no target and throws.
 */
package com.bx.uiframework.photo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.R;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
  private ImagePreviewActivity target;

  /**
   * Kept only so unbind can detach the click listener it installed on the crop view.
   */
  private View ivCropView;

  public ImagePreviewActivity_ViewBinding(final ImagePreviewActivity target, View source) {
    this.target = target;

    View view;
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.llBottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivCrop, "method 'onClickCrop'");
    ivCropView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCrop(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImagePreviewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.llBottom = null;

    ivCropView.setOnClickListener(null);
    ivCropView = null;
  }
}
