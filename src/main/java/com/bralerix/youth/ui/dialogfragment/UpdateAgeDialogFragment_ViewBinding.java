/*
 * Binds UpdateAgeDialogFragment's flContent and tvCommit fields to their views and routes
 * debounced taps on tvCancel to onClickCancel. unbind clears those fields and the cancel listener,
 * and a second call throws because target is already null.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateAgeDialogFragment_ViewBinding implements Unbinder {
    private UpdateAgeDialogFragment target;

    private View viewCancel;

    public UpdateAgeDialogFragment_ViewBinding(final UpdateAgeDialogFragment target, View source) {
        this.target = target;

        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", RelativeLayout.class);
        target.tvCommit = Utils.findRequiredViewAsType(source, R.id.tvCommit, "field 'tvCommit'", TextView.class);
        View view;
        // tvCancel has no fragment field, so its view is kept in viewCancel only so that unbind
        // can detach the listener.
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateAgeDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;
        target.tvCommit = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
