/*
 * Binds ImageFileActivity's single ListView from a source view and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.bx.uiframework.photo;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.R;

public class ImageFileActivity_ViewBinding implements Unbinder {
  private ImageFileActivity target;

  public ImageFileActivity_ViewBinding(ImageFileActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    ImageFileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
