/*
 * Connects ShowAllPhotoActivity's annotated view fields to the views of a given root by id and
 * routes clicks on the send and preview views to onSendPhoto and onTitlePreview. The constructor
 * performs all lookups and listener setup; unbind undoes them and may run only once.
 */
package com.bx.uiframework.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.R;

public class ShowAllPhotoActivity_ViewBinding implements Unbinder {
  private ShowAllPhotoActivity target;

  /**
   * Kept so unbind can detach the click listeners after the activity's own fields are cleared.
   */
  private View viewSendPhoto;

  private View viewTitlePreview;

  /**
   * Each required lookup throws with the quoted field description if the id is absent from source
   * or the view has the wrong type.
   */
  public ShowAllPhotoActivity_ViewBinding(final ShowAllPhotoActivity target, View source) {
    this.target = target;

    View view;
    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rlBottomContainer, "field 'rlBottomContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto' and method 'onSendPhoto'");
    target.tvTitleSendPhoto = Utils.castView(view, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto'", TextView.class);
    viewSendPhoto = view;
    // The debouncing listener ignores further clicks until the current one is handled, so a double
    // tap does not call onSendPhoto twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendPhoto(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitlePreview, "field 'tvTitlePreview' and method 'onTitlePreview'");
    target.tvTitlePreview = Utils.castView(view, R.id.tvTitlePreview, "field 'tvTitlePreview'", TextView.class);
    viewTitlePreview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitlePreview(v);
      }
    });
    target.gridViewShowAllphoto = Utils.findRequiredViewAsType(source, R.id.gridViewShowAllphoto, "field 'gridViewShowAllphoto'", GridView.class);
    target.progressBarShowAllphoto = Utils.findRequiredViewAsType(source, R.id.progressBarShowAllphoto, "field 'progressBarShowAllphoto'", ProgressBar.class);
    target.cbOriginal = Utils.findRequiredViewAsType(source, R.id.cbOriginal, "field 'cbOriginal'", CheckBox.class);
  }

  @Override
  public void unbind() {
    ShowAllPhotoActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBottomContainer = null;
    target.tvTitleSendPhoto = null;
    target.tvTitlePreview = null;
    target.gridViewShowAllphoto = null;
    target.progressBarShowAllphoto = null;
    target.cbOriginal = null;

    // Listeners are removed so the views no longer reference the activity after unbinding.
    viewSendPhoto.setOnClickListener(null);
    viewSendPhoto = null;
    viewTitlePreview.setOnClickListener(null);
    viewTitlePreview = null;
  }
}
