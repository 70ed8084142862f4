/*
 * Binds HeJoinGroupFragment's list and refresh-layout fields to their views, throwing if either id
 * is missing or has the wrong type, and clears both on unbind.
 */
package com.bralerix.youth.ui.activity.group.join;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class HeJoinGroupFragment_ViewBinding implements Unbinder {
    private HeJoinGroupFragment target;

    public HeJoinGroupFragment_ViewBinding(HeJoinGroupFragment target, View source) {
        this.target = target;

        target.rvTeam = Utils.findRequiredViewAsType(source, R.id.rvTeam, "field 'rvTeam'", RecyclerView.class);
        target.smfRefresh = Utils.findRequiredViewAsType(source, R.id.smfRefresh, "field 'smfRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        HeJoinGroupFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before the fields makes any repeat unbind hit the IllegalStateException
        // above.
        this.target = null;

        target.rvTeam = null;
        target.smfRefresh = null;
    }
}
