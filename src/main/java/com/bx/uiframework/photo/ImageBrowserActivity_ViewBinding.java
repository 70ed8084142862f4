/*
 * Binds ImageBrowserActivity's pager, download icon, delete icon and page text from a source view.
 * Clicks on both the delete icon and the back view go to onDeleteClick, which tells them apart by
 * id. unbind clears those fields and listeners and throws if called a second time.
 */
package com.bx.uiframework.photo;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.R;
import android.widget.TextView;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;

public class ImageBrowserActivity_ViewBinding implements Unbinder {
  private ImageBrowserActivity target;

  /**
   * Views with click listeners are held here so unbind can detach them.
   */
  private View ivDeleteView;

  private View tvBackView;

  public ImageBrowserActivity_ViewBinding(ImageBrowserActivity target, View source) {
    this.target = target;

    target.mSvpPager = Utils.findRequiredViewAsType(source, R.id.imagebrowser_svp_pager, "field 'mSvpPager'", NoScrollViewPager.class);
    target.mIvDownload = Utils.findRequiredViewAsType(source, R.id.imagebrowser_iv_download, "field 'mIvDownload'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ivDelete, "field 'ivDelete' and method 'onDeleteClick'");
    target.ivDelete = Utils.castView(view, R.id.ivDelete, "field 'ivDelete'", ImageView.class);
    ivDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    target.mPtvPage = Utils.findRequiredViewAsType(source, R.id.imagebrowser_ptv_page, "field 'mPtvPage'", TextView.class);
    // The back view has no field on the activity; it is bound only for its listener, and this
    // reference is the only one kept.
    view = Utils.findRequiredView(source, R.id.tvBack, "method 'onDeleteClick'");
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageBrowserActivity target = this.target;
    // target works as the bound flag, so clearing twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSvpPager = null;
    target.mIvDownload = null;
    target.ivDelete = null;
    target.mPtvPage = null;

    ivDeleteView.setOnClickListener(null);
    ivDeleteView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
