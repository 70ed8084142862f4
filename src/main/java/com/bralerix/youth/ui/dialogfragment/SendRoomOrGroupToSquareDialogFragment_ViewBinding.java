/*
 * Wires SendRoomOrGroupToSquareDialogFragment's layout. The cancel and send views are found by id
 * and given debouncing listeners that call onClickCancel and onClickSend. No fields are injected,
 * so unbind only clears the listeners and the stored views.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SendRoomOrGroupToSquareDialogFragment_ViewBinding implements Unbinder {
    private SendRoomOrGroupToSquareDialogFragment target;

    private View cancelView;
    private View sendView;

    public SendRoomOrGroupToSquareDialogFragment_ViewBinding(final SendRoomOrGroupToSquareDialogFragment target,
            View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id, naming the bound method from the
        // description string.
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSend, "method 'onClickSend'");
        sendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSend();
            }
        });
    }

    @Override
    public void unbind() {
        SendRoomOrGroupToSquareDialogFragment target = this.target;
        // Calling unbind twice throws, since target is nulled on first use. The views are kept
        // separately so their listeners can still be removed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        sendView.setOnClickListener(null);
        sendView = null;
    }
}
