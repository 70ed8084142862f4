/*
 * Binds InviteFragment's layout: the constructor assigns the name TextView and the poster
 * ConstraintLayout to the fragment's fields. It also attaches debouncing click listeners that call
 * onClickCopy and onClickPoster. The two clickable views are held so that unbind can remove their
 * listeners, and unbind clears every reference and can run only once.
 */
package com.bralerix.youth.ui.fragment.personal_center.invite;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class InviteFragment_ViewBinding implements Unbinder {
    private InviteFragment target;

    private View tvCopyView;
    private View tvPosterView;

    public InviteFragment_ViewBinding(final InviteFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup is required and typed, so a missing id or a view of another class fails
        // binding at once instead of leaving a null field.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.ivBg, "field 'ivBg'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.tvCopy, "method 'onClickCopy'");
        tvCopyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCopy();
            }
        });
        view = Utils.findRequiredView(source, R.id.tvPoster, "method 'onClickPoster'");
        tvPosterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPoster();
            }
        });
    }

    @Override
    public void unbind() {
        InviteFragment target = this.target;
        // A repeated unbind throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvName = null;
        target.ivBg = null;

        tvCopyView.setOnClickListener(null);
        tvCopyView = null;
        tvPosterView.setOnClickListener(null);
        tvPosterView = null;
    }
}
