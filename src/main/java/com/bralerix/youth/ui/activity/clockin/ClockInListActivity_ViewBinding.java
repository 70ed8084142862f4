/*
 * Fills ClockInListActivity's category and record RecyclerView fields by view id, and clears them
 * on unbind, which throws if it runs a second time.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class ClockInListActivity_ViewBinding implements Unbinder {
    private ClockInListActivity activity;

    public ClockInListActivity_ViewBinding(ClockInListActivity activity, View source) {
        this.activity = activity;
        activity.rvCategory = Utils.findRequiredViewAsType(source, R.id.rvCategory, "field 'rvCategory'", RecyclerView.class);
        activity.rvClockRecord = Utils.findRequiredViewAsType(source, R.id.rvClockRecord, "field 'rvClockRecord'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ClockInListActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.rvCategory = null;
        activity.rvClockRecord = null;
    }
}
