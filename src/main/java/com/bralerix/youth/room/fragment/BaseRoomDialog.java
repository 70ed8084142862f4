/*
 * Template for full-screen room dialogs. The base class hooks initArguments and initView are final
 * here and forward to readArguments and setup. onCreate applies isDialogCancelable, and
 * onViewCreated adds status bar padding before the base class runs. Touch-outside closing is also
 * routed through the overridable isCancelableOutside.
 */
package com.bralerix.youth.room.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.DensityUtil;

/**
 * Full-screen dialog over the room. Subclasses read their arguments in readArguments and build in
 * setup; the hooks say whether the content keeps clear of the status bar and how the dialog can
 * be closed.
 */
public abstract class BaseRoomDialog extends BaseDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate from the subclass hook, so the back key behaviour is fixed before the
        // dialog is shown.
        setCancelable(isDialogCancelable());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Adds to the existing top padding instead of replacing it. It runs before super, so the
        // base class gets the padded view.
        if (hasStatusBarPadding()) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + DensityUtil.getStatusBarHeight(context),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected final void initArguments() {
        readArguments();
    }

    @Override
    protected final void initView() {
        setup();
    }

    @Override
    protected boolean isFullScreen() {
        // Every room dialog is full screen, and subclasses cannot change that.
        return true;
    }

    @Override
    protected final boolean isCancelableOnTouchOutside() {
        // final so subclasses set this through isCancelableOutside.
        return isCancelableOutside();
    }

    protected void readArguments() {
    }

    protected abstract void setup();

    /**
     * True to keep the content below the status bar.
     */
    protected boolean hasStatusBarPadding() {
        return true;
    }

    /**
     * Whether the back key closes the dialog.
     */
    protected boolean isDialogCancelable() {
        return true;
    }

    /**
     * Whether a touch outside the content closes the dialog (only when it is cancelable).
     */
    protected boolean isCancelableOutside() {
        return false;
    }
}
