/*
 * Binds the views of EditPhotoFragment to its fields and routes four of them to click handlers.
 * The constructor looks up each id in source, checks and casts the view, and stores it on the
 * fragment. ivText, ivClose, btnReply and tvText are both fields and click targets, each wrapped
 * in Butter Knife's DebouncingOnClickListener, which suppresses rapid repeat clicks. Those four
 * views are also kept here so unbind can detach their listeners. unbind nulls every bound field,
 * removes the listeners and fails if the bindings were already cleared. The fragment must not
 * touch these fields after unbind.
 */
package com.bralerix.youth.ui.world.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.map_flash.MapFlashCardEditTextView;

public class EditPhotoFragment_ViewBinding implements Unbinder {
    private EditPhotoFragment target;

    /**
     * References used only by unbind to detach the click listeners; they stay valid after the
     * fragment's fields are nulled.
     */
    private View ivTextView;
    private View ivCloseView;
    private View btnReplyView;
    private View tvTextView;

    /**
     * findRequiredView and castView throw with the quoted description when an id is missing or has
     * the wrong type, so a layout without any of these ids fails here.
     */
    public EditPhotoFragment_ViewBinding(final EditPhotoFragment target, View source) {
        this.target = target;

        View view;
        target.ivPhoto = Utils.findRequiredViewAsType(source, R.id.ivPhoto, "field 'ivPhoto'", ImageView.class);
        target.editCamera = Utils.findRequiredViewAsType(source, R.id.editCamera, "field 'editCamera'", MapFlashCardEditTextView.class);
        // ivText and tvText both reach the same text toggle: tvText through onCenterTextClick,
        // ivText through onClickText directly.
        view = Utils.findRequiredView(source, R.id.ivText, "field 'ivText' and method 'onClickText'");
        target.ivText = Utils.castView(view, R.id.ivText, "field 'ivText'", ImageView.class);
        ivTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickText();
            }
        });
        view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickClose'");
        target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickClose();
            }
        });
        target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
        target.flCameraParent = Utils.findRequiredViewAsType(source, R.id.flCameraParent, "field 'flCameraParent'", FrameLayout.class);
        // The debounce here is separate from the ClickGuard check inside onClickReplayBtn; a click
        // must pass both to start an export.
        view = Utils.findRequiredView(source, R.id.btnReply, "field 'btnReply' and method 'onClickReplayBtn'");
        target.btnReply = Utils.castView(view, R.id.btnReply, "field 'btnReply'", TextView.class);
        btnReplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickReplayBtn();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvText, "field 'tvText' and method 'onCenterTextClick'");
        target.tvText = Utils.castView(view, R.id.tvText, "field 'tvText'", TextView.class);
        tvTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCenterTextClick();
            }
        });
        target.tvNote = Utils.findRequiredViewAsType(source, R.id.tvNote, "field 'tvNote'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ImageView.class);
    }

    /**
     * Must run at most once per binding; the target is cleared first so a second call throws
     * instead of clearing fields twice.
     */
    @Override
    public void unbind() {
        EditPhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPhoto = null;
        target.editCamera = null;
        target.ivText = null;
        target.ivClose = null;
        target.clParent = null;
        target.flCameraParent = null;
        target.btnReply = null;
        target.tvText = null;
        target.tvNote = null;
        target.ivBg = null;

        // Listeners are removed from the kept views so none of them can call back into the
        // released fragment.
        ivTextView.setOnClickListener(null);
        ivTextView = null;
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
        btnReplyView.setOnClickListener(null);
        btnReplyView = null;
        tvTextView.setOnClickListener(null);
        tvTextView = null;
    }
}
