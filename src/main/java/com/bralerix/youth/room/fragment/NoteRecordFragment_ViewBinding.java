/*
 * Binds the record list and empty view from the layout into NoteRecordFragment and clears both
 * fields again on unbind, which may run only once.
 */
package com.bralerix.youth.room.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.EmptyView;
import com.bralerix.youth.R;

public class NoteRecordFragment_ViewBinding implements Unbinder {
    private NoteRecordFragment target;

    public NoteRecordFragment_ViewBinding(NoteRecordFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.evEmpty = Utils.findRequiredViewAsType(source, R.id.evEmpty, "field 'evEmpty'", EmptyView.class);
    }

    @Override
    public void unbind() {
        NoteRecordFragment target = this.target;
        // Clearing the target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.evEmpty = null;
    }
}
