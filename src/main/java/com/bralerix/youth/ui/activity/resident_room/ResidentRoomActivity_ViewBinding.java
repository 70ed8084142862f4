/*
 * Binds the refresh layout and room list of ResidentRoomActivity by id into its fields and clears
 * them again. The constructor fails if a view is missing or has the wrong type, and unbind may run
 * only once, because a second call finds target null and throws IllegalStateException.
 */
package com.bralerix.youth.ui.activity.resident_room;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ResidentRoomActivity_ViewBinding implements Unbinder {
    private ResidentRoomActivity target;

    public ResidentRoomActivity_ViewBinding(ResidentRoomActivity target, View source) {
        this.target = target;

        target.smfLayout = Utils.findRequiredViewAsType(source, R.id.smfLayout, "field 'smfLayout'", SmartRefreshLayout.class);
        target.rvRoom = Utils.findRequiredViewAsType(source, R.id.rvRoom, "field 'rvRoom'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ResidentRoomActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.smfLayout = null;
        target.rvRoom = null;
    }
}
