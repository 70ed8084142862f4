/*
 * Binds the four views of an album grid cell into the holder's fields, and clears them again on
 * unbind. The constructor looks up each view by id under the given root and casts it to the
 * field's type. Each lookup fails if the view is missing or has another type.
 */
package com.bx.uiframework.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.R;
import com.bx.uiframework.widget.CheckableImageView;

public class AlbumGridViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumGridViewAdapter.ViewHolder target;

  public AlbumGridViewAdapter$ViewHolder_ViewBinding(AlbumGridViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.showPhotoImg, "field 'imageView'", ImageView.class);
    target.checkableImageView = Utils.findRequiredViewAsType(source, R.id.checkableImageView, "field 'checkableImageView'", CheckableImageView.class);
    target.duration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'duration'", TextView.class);
    target.videoFlag = Utils.findRequiredViewAsType(source, R.id.video_flag, "field 'videoFlag'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AlbumGridViewAdapter.ViewHolder target = this.target;
    // Because the first unbind nulls target, a second call lands here and throws instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.checkableImageView = null;
    target.duration = null;
    target.videoFlag = null;
  }
}
