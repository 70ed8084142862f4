/*
 * Connects ShareDialogFragment's layout clicks to its handlers. The QQ, WeChat and QQ zone icons
 * all forward to the single onClick(View), which tells them apart by the clicked view's id, and
 * tvCancel forwards to clickCancel. No views are written into fragment fields; the four views are
 * kept only so unbind can remove their listeners.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ShareDialogFragment_ViewBinding implements Unbinder {
    private ShareDialogFragment target;

    private View cancelView;
    private View qzoneView;
    private View qqView;
    private View wxView;

    public ShareDialogFragment_ViewBinding(final ShareDialogFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ivQQ, "method 'onClick'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v through lets onClick switch on the id of the icon actually tapped.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivWx, "method 'onClick'");
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivQzone, "method 'onClick'");
        qzoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvCancel, "method 'clickCancel'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickCancel();
            }
        });
    }

    @Override
    public void unbind() {
        ShareDialogFragment target = this.target;
        // A second unbind throws, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clearing the listeners stops taps after unbind from reaching the fragment.
        qqView.setOnClickListener(null);
        qqView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        qzoneView.setOnClickListener(null);
        qzoneView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
