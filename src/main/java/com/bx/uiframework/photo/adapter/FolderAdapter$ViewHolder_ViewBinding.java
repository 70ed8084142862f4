/*
 * Binds a folder row's cover image, name and count views into the holder's fields by id, and
 * clears them on unbind. A lookup fails when its view is missing or has another type. A second
 * unbind throws, because the first has already nulled target.
 */
package com.bx.uiframework.photo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.R;

public class FolderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FolderAdapter.ViewHolder target;

  public FolderAdapter$ViewHolder_ViewBinding(FolderAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivPotrait = Utils.findRequiredViewAsType(source, R.id.ivPotrait, "field 'ivPotrait'", ImageView.class);
    target.tvBucketName = Utils.findRequiredViewAsType(source, R.id.tvBucketName, "field 'tvBucketName'", TextView.class);
    target.tvBucketCount = Utils.findRequiredViewAsType(source, R.id.tvBucketCount, "field 'tvBucketCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPotrait = null;
    target.tvBucketName = null;
    target.tvBucketCount = null;
  }
}
