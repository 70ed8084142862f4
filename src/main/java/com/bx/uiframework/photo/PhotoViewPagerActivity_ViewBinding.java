/*
 * Binds PhotoViewPagerActivity's fields to views under a given root, failing when a required view
 * is missing or of the wrong type. Debounced clicks on the send text go to onSendPhoto. unbind
 * nulls every bound field and removes that click listener; a second call throws because the target
 * is already cleared.
 */
package com.bx.uiframework.photo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.R;
import com.bx.uiframework.widget.CheckableImageView;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;

public class PhotoViewPagerActivity_ViewBinding implements Unbinder {
  private PhotoViewPagerActivity target;

  /**
   * Kept separately so unbind can still remove the listener after target.tvTitleSendPhoto has been
   * nulled.
   */
  private View tvTitleSendPhotoView;

  public PhotoViewPagerActivity_ViewBinding(final PhotoViewPagerActivity target, View source) {
    this.target = target;

    View view;
    target.rlBottomContainer = Utils.findRequiredViewAsType(source, R.id.rlBottomContainer, "field 'rlBottomContainer'", RelativeLayout.class);
    // One lookup serves both the field and the click handler, which is why the error message names
    // both.
    view = Utils.findRequiredView(source, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto' and method 'onSendPhoto'");
    target.tvTitleSendPhoto = Utils.castView(view, R.id.tvTitleSendPhoto, "field 'tvTitleSendPhoto'", TextView.class);
    tvTitleSendPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendPhoto(v);
      }
    });
    target.viewPhotoPager = Utils.findRequiredViewAsType(source, R.id.viewPhotoPager, "field 'viewPhotoPager'", NoScrollViewPager.class);
    target.choose_list = Utils.findRequiredViewAsType(source, R.id.choose_list, "field 'choose_list'", RecyclerView.class);
    target.right_title_Button = Utils.findRequiredViewAsType(source, R.id.right_title_Button, "field 'right_title_Button'", CheckableImageView.class);
    target.cbOriginal = Utils.findRequiredViewAsType(source, R.id.cbOriginal, "field 'cbOriginal'", CheckBox.class);
  }

  @Override
  public void unbind() {
    PhotoViewPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBottomContainer = null;
    target.tvTitleSendPhoto = null;
    target.viewPhotoPager = null;
    target.choose_list = null;
    target.right_title_Button = null;
    target.cbOriginal = null;

    tvTitleSendPhotoView.setOnClickListener(null);
    tvTitleSendPhotoView = null;
  }
}
