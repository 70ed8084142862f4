/*
 * Connects the layout to the fragment by looking up each required view by id, casting it to its
 * field type and storing it on the fragment. Three of those views also get click listeners that
 * call the fragment's handlers. `unbind` reverses all of this and can run only once.
 */
package com.bralerix.youth.ui.world.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.map_flash.MapFlashCardEditTextView;

public class WorldTextFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in `unbind`; null means the bindings are already released.
   */
  private WorldTextFragment target;

  private View flashEditView;

  private View btnReplyView;

  private View ivCloseView;

  public WorldTextFragment_ViewBinding(final WorldTextFragment target, View source) {
    this.target = target;

    View view;
    // `findRequiredView` fails when the id is missing from `source`, and the string names the
    // field and method for the error message.
    view = Utils.findRequiredView(source, R.id.flashEdit, "field 'flashEdit' and method 'onEditClick'");
    target.flashEdit = Utils.castView(view, R.id.flashEdit, "field 'flashEdit'", MapFlashCardEditTextView.class);
    flashEditView = view;
    // The debouncing listener calls `onEditClick`; the same pattern routes `btnReply` to
    // `onClickReplayBtn` and `ivClose` to `onClickClose`.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });
    target.flTextParent = Utils.findRequiredViewAsType(source, R.id.flTextParent, "field 'flTextParent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReply' and method 'onClickReplayBtn'");
    target.btnReply = Utils.castView(view, R.id.btnReply, "field 'btnReply'", TextView.class);
    btnReplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReplayBtn();
      }
    });
    target.clContentParent = Utils.findRequiredViewAsType(source, R.id.clContentParent, "field 'clContentParent'", FrameLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
  }

  @Override
  public void unbind() {
    WorldTextFragment target = this.target;
    // A second call throws, because `target` was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flashEdit = null;
    target.flTextParent = null;
    target.btnReply = null;
    target.clContentParent = null;
    target.ivBg = null;
    target.ivClose = null;

    // Removes each click listener before dropping the view reference, so the views no longer call
    // into the released fragment.
    flashEditView.setOnClickListener(null);
    flashEditView = null;
    btnReplyView.setOnClickListener(null);
    btnReplyView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
