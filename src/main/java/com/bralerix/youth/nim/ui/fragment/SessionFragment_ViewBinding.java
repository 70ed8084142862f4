/*
 * Binds SessionFragment's recycler view from the rvList id and clears it again on unbind; a second
 * unbind throws.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SessionFragment_ViewBinding implements Unbinder {
    private SessionFragment target;
    public SessionFragment_ViewBinding(SessionFragment target, View source) {
        this.target = target;

        // Throws if rvList is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvList, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SessionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
