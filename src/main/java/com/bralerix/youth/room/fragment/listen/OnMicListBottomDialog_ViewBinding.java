/*
 * Connects the mic queue dialog to its layout. It finds the user list and the queue button by id,
 * checks their types, stores them in the dialog's fields and sends debounced button taps to
 * onSortClick. The button view is kept for unbind, which clears the fields, detaches the listener
 * and throws if called a second time.
 */
package com.bralerix.youth.room.fragment.listen;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class OnMicListBottomDialog_ViewBinding implements Unbinder {
    private OnMicListBottomDialog target;
    /**
     * Kept only so that unbind can detach the click listener from the queue button.
     */
    private View view;

    public OnMicListBottomDialog_ViewBinding(final OnMicListBottomDialog target, View source) {
        this.target = target;

        View view;
        target.recyclerUser = Utils.findRequiredViewAsType(source, R.id.recyclerUser, "field 'recyclerUser'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tvOnMicBtn, "field 'tvOnMicBtn' and method 'onSortClick'");
        target.tvOnMicBtn = (TextView) Utils.castView(view, R.id.tvOnMicBtn, "field 'tvOnMicBtn'", TextView.class);
        this.view = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSortClick();
            }
        });
    }

    @Override
    public void unbind() {
        OnMicListBottomDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.recyclerUser = null;
        target.tvOnMicBtn = null;

        this.view.setOnClickListener(null);
        this.view = null;
    }
}
