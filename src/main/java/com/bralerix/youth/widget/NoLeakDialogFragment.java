/*
 * Shares two integer result codes and a callback interface. The class adds nothing to
 * DialogFragment itself, and CustomCallback declares no members beyond those it inherits from
 * BaseDialogFragment.CustomCallback.
 */
package com.bralerix.youth.widget;

import androidx.fragment.app.DialogFragment;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;

/**
 * The dialogs' result types: a dialog reports which button closed it (TYPE_CANCEL for the left
 * one, TYPE_CONFIRM for the right one) through a CustomCallback, the dialogs' own callback type.
 */
public class NoLeakDialogFragment extends DialogFragment {

    public static final int TYPE_CANCEL = 0;

    public static final int TYPE_CONFIRM = 1;

    public interface CustomCallback extends BaseDialogFragment.CustomCallback {
    }
}
