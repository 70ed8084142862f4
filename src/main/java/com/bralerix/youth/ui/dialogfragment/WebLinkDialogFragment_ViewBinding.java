/*
 * Connects a WebLinkDialogFragment to its inflated view. The constructor assigns the grid and the
 * link field to the fragment and sends clicks on the close and add views to onClickClose and
 * onClickAdd through debouncing listeners. Every lookup is required, so a layout missing any of
 * these ids fails during construction. unbind clears the fragment's view fields and both click
 * listeners, and it may be called only once.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class WebLinkDialogFragment_ViewBinding implements Unbinder {
    private WebLinkDialogFragment target;

    private View viewIvClose;

    private View viewTvAdd;

    public WebLinkDialogFragment_ViewBinding(final WebLinkDialogFragment target, View source) {
        this.target = target;

        View view;
        target.rvGrid = Utils.findRequiredViewAsType(source, R.id.rvGrid, "field 'rvGrid'", RecyclerView.class);
        target.edtLink = Utils.findRequiredViewAsType(source, R.id.edtLink, "field 'edtLink'", EditText.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClickClose'");
        viewIvClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickClose();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvAdd, "method 'onClickAdd'");
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAdd();
            }
        });
    }

    @Override
    public void unbind() {
        WebLinkDialogFragment target = this.target;
        // A second unbind finds target already cleared and throws, so it never reaches the
        // listener fields that were nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGrid = null;
        target.edtLink = null;

        viewIvClose.setOnClickListener(null);
        viewIvClose = null;
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
    }
}
