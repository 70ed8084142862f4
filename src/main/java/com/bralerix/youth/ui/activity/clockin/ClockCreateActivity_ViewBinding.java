/*
 * Fills ClockCreateActivity's switch, name field and done button from the layout, and routes
 * done-button clicks to onClickDone through a DebouncingOnClickListener. unbind clears the three
 * fields, detaches the click listener and throws if called a second time.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ClockCreateActivity_ViewBinding implements Unbinder {
    private ClockCreateActivity activity;

    /**
     * Kept separately because unbind nulls the activity's btnDone field but still needs the view
     * to remove its listener.
     */
    private View doneView;

    public ClockCreateActivity_ViewBinding(final ClockCreateActivity activity, View source) {
        this.activity = activity;
        activity.swSetTop = Utils.findRequiredViewAsType(source, R.id.swSetTop, "field 'swSetTop'", Switch.class);
        activity.etClockName = Utils.findRequiredViewAsType(source, R.id.etClockName, "field 'etClockName'", EditText.class);
        // One lookup serves both the btnDone field and the click handler; the message names both
        // in case the view is missing.
        View view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onClickDone'");
        activity.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);

        doneView = view;
        // Butterknife's debouncing listener ignores further clicks until the current one has been
        // dispatched, so quick double taps reach onClickDone only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClickDone();
            }
        });
    }

    @Override
    public void unbind() {
        ClockCreateActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.swSetTop = null;
        activity.etClockName = null;
        activity.btnDone = null;

        // Removing the listener drops the anonymous class's reference to the activity held by the
        // view.
        doneView.setOnClickListener(null);
        doneView = null;
    }
}
