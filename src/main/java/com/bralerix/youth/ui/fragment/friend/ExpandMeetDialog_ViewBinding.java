/*
 * Wires the dialog's lotMeet view to onClickMeet through a debounced click listener and keeps that
 * view so unbind can later detach the listener. unbind works once; a second call throws.
 */
package com.bralerix.youth.ui.fragment.friend;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ExpandMeetDialog_ViewBinding implements Unbinder {
    private ExpandMeetDialog target;
    private View meetView;
    public ExpandMeetDialog_ViewBinding(final ExpandMeetDialog target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.lotMeet, "method 'onClickMeet'");
        meetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMeet();
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Only the listener needs removing, because the dialog has no bound view fields to clear.
        this.target = null;

        meetView.setOnClickListener(null);
        meetView = null;
    }
}
