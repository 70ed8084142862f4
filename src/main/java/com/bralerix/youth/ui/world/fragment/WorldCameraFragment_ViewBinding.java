/*
 * Connects the layout's views to WorldCameraFragment's fields, routes close-button clicks to
 * onClickClose, and undoes all of it in unbind.
 */
package com.bralerix.youth.ui.world.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.jcamera.JCameraView;

public class WorldCameraFragment_ViewBinding implements Unbinder {
  private WorldCameraFragment target;

  private View view;

  public WorldCameraFragment_ViewBinding(final WorldCameraFragment target, View source) {
    this.target = target;

    View view;
    target.jCamera = Utils.findRequiredViewAsType(source, R.id.jCamera, "field 'jCamera'", JCameraView.class);
    target.btnReply = Utils.findRequiredViewAsType(source, R.id.btnReply, "field 'btnReply'", TextView.class);
    // ivClose is looked up once as a plain View, so the same reference serves both the field cast
    // and the click listener. It is kept in the view field so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    this.view = view;
    // DebouncingOnClickListener drops rapid repeat taps before they reach onClickClose.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    WorldCameraFragment target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jCamera = null;
    target.btnReply = null;
    target.ivClose = null;

    // Detaching the listener releases the anonymous listener's hold on the fragment.
    view.setOnClickListener(null);
    view = null;
  }
}
