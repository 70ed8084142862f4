/*
 * Connects ActiveGroupRecommendDialogFragment to its layout for ButterKnife. The constructor looks
 * up the list and root views and stores them in the fragment's fields. It also attaches debouncing
 * click listeners that forward the submit and cancel buttons to onClickSubmit and onClickCancel.
 * unbind undoes all of this and may be called only once.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ActiveGroupRecommendDialogFragment_ViewBinding implements Unbinder {
    private ActiveGroupRecommendDialogFragment target;

    private View viewSubmit;
    private View viewCancel;

    /**
     * Each findRequired lookup throws when the id is missing from source; the string names the
     * field or method in that error.
     */
    public ActiveGroupRecommendDialogFragment_ViewBinding(ActiveGroupRecommendDialogFragment target, View source) {
        this.target = target;

        View view;
        target.rvGroupList = Utils.findRequiredViewAsType(source, R.id.rvGroupList, "field 'rvGroupList'", RecyclerView.class);
        target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSubmit, "method 'onClickSubmit'");
        viewSubmit = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession after the
        // first, so a fast double tap calls onClickSubmit only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickSubmit();
            }
        });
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
        ActiveGroupRecommendDialogFragment target = this.target;
        // A second unbind fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGroupList = null;
        target.clParent = null;

        // Clearing the listeners and fields means the views no longer hold the fragment, nor the
        // fragment the views.
        viewSubmit.setOnClickListener(null);
        viewSubmit = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;
    }
}
