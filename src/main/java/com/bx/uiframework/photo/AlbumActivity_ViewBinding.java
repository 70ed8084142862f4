/*
 * Wires an AlbumActivity's views and click handlers from a source view tree, and undoes that
 * wiring on unbind. The constructor finds each required view by id, casts it and stores it in the
 * activity's fields. It attaches debounced click listeners to the preview, send and title-centre
 * views, and keeps its own references to those three so unbind can detach them. unbind may run
 * only once.
 */
package com.bx.uiframework.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.R;

public class AlbumActivity_ViewBinding implements Unbinder {
  private AlbumActivity target;

  /**
   * Kept only so unbind can remove the listener that the constructor attached to this view.
   */
  private View photoPreviewView;

  private View sendPhotoView;

  private View titleCenterView;

  public AlbumActivity_ViewBinding(AlbumActivity target, View source) {
    this.target = target;

    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rlBottomContainer, "field 'rlBottomContainer'", RelativeLayout.class);
    target.gvPhotoView = Utils.findRequiredViewAsType(source, R.id.gvPhotoView, "field 'gvPhotoView'", GridView.class);
    View view;
    // Looked up untyped first because the same view fills a field and is a click source; the
    // description names both, so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tvTitlePreview, "field 'tvTitlePreview' and method 'imgPreview'");
    target.tvTitlePreview = Utils.castView(view, R.id.tvTitlePreview, "field 'tvTitlePreview'", TextView.class);
    photoPreviewView = view;
    // The debouncing base class drops rapid repeat clicks, so a quick double tap calls imgPreview
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgPreview(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto' and method 'onSendPhoto'");
    target.tvTitleSendPhoto = Utils.castView(view, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto'", TextView.class);
    sendPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not forwarded, because onSendPhoto takes no argument.
        target.onSendPhoto();
      }
    });
    target.tvTitleEmptyText = Utils.findRequiredViewAsType(source, R.id.tvTitleEmptyText, "field 'tvTitleEmptyText'", TextView.class);
    target.cbOriginal = Utils.findRequiredViewAsType(source, R.id.cbOriginal, "field 'cbOriginal'", CheckBox.class);
    target.ivArrowDown = Utils.findRequiredViewAsType(source, R.id.iv_arrow_down, "field 'ivArrowDown'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.fl_center, "field 'fl_center' and method 'onTitleClick'");
    target.fl_center = Utils.castView(view, R.id.fl_center, "field 'fl_center'", LinearLayout.class);
    titleCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClick();
      }
    });
  }

  @Override
  public void unbind() {
    AlbumActivity target = this.target;
    // target doubles as the bound flag, so a second unbind fails fast instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBottomContainer = null;
    target.gvPhotoView = null;
    target.tvTitlePreview = null;
    target.tvTitleSendPhoto = null;
    target.tvTitleEmptyText = null;
    target.cbOriginal = null;
    target.ivArrowDown = null;
    target.fl_center = null;

    // Listeners are cleared so these views no longer hold anonymous classes that refer to the
    // activity.
    photoPreviewView.setOnClickListener(null);
    photoPreviewView = null;
    sendPhotoView.setOnClickListener(null);
    sendPhotoView = null;
    titleCenterView.setOnClickListener(null);
    titleCenterView = null;
  }
}
