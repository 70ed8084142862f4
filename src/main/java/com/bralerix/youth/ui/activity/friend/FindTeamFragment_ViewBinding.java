/*
 * Fills FindTeamFragment's notice, list and refresh-layout fields from a source view, failing if
 * any id is missing or of the wrong type. No listeners are attached, so unbind only nulls those
 * fields.
 */
package com.bralerix.youth.ui.activity.friend;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class FindTeamFragment_ViewBinding implements Unbinder {
    private FindTeamFragment target;

    public FindTeamFragment_ViewBinding(FindTeamFragment target, View source) {
        this.target = target;

        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
        target.rvTeam = Utils.findRequiredViewAsType(source, R.id.rvTeam, "field 'rvTeam'", RecyclerView.class);
        target.smfRefresh = Utils.findRequiredViewAsType(source, R.id.smfRefresh, "field 'smfRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FindTeamFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvNotice = null;
        target.rvTeam = null;
        target.smfRefresh = null;
    }
}
