/*
 * Connects an UpdateCityDialogFragment to its inflated view. The constructor stores the content
 * container on the fragment and sends clicks on the commit and cancel views to onItemClick and
 * onClickCancel through debouncing listeners. unbind undoes all of this and may run only once per
 * binding object.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UpdateCityDialogFragment_ViewBinding implements Unbinder {
    private UpdateCityDialogFragment target;

    private View viewTvCancel;

    private View viewTvCommit;

    public UpdateCityDialogFragment_ViewBinding(final UpdateCityDialogFragment target, View source) {
        this.target = target;

        View view;
        target.flContent = Utils.findRequiredViewAsType(source, R.id.flContent, "field 'flContent'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvCommit, "method 'onItemClick'");
        viewTvCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'onClickCancel'");
        viewTvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        UpdateCityDialogFragment target = this.target;
        // Clearing target before anything else means a second unbind throws here instead of
        // dereferencing view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContent = null;

        viewTvCommit.setOnClickListener(null);
        viewTvCommit = null;
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
    }
}
