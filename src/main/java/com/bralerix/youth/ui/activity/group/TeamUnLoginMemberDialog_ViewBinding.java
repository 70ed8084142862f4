/*
 * Connects TeamUnLoginMemberDialog to its layout. It finds the list view and hooks the ignore and
 * remove views to onIgnoreClick and onRemoveClick through debouncing listeners. unbind clears the
 * field and detaches both listeners, once only.
 */
package com.bralerix.youth.ui.activity.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class TeamUnLoginMemberDialog_ViewBinding implements Unbinder {
    private TeamUnLoginMemberDialog target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View stvIgnoreView;
    private View stvRemoveView;

    public TeamUnLoginMemberDialog_ViewBinding(TeamUnLoginMemberDialog target, View source) {
        this.target = target;

        // The description string names the field for the error raised when rvList is not in the
        // layout.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'rvList'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.stvIgnore, "method 'onIgnoreClick'");
        stvIgnoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onIgnoreClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.stvRemove, "method 'onRemoveClick'");
        stvRemoveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onRemoveClick();
            }
        });
    }

    @Override
    public void unbind() {
        TeamUnLoginMemberDialog target = this.target;
        // Calling unbind twice throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;

        stvIgnoreView.setOnClickListener(null);
        stvIgnoreView = null;
        stvRemoveView.setOnClickListener(null);
        stvRemoveView = null;
    }
}
