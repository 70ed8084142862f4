/*
 * Connects GroupOptionFragment's @BindView fields to views in an inflated layout, and clears them
 * again. The constructor looks up each id in the source view and casts it to the field's type.
 * unbind sets the same eight fields back to null.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.bralerix.youth.weight.ColumnView;

public class GroupOptionFragment_ViewBinding implements Unbinder {
    private GroupOptionFragment target;

    public GroupOptionFragment_ViewBinding(GroupOptionFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field in its message, when the id is missing
        // or the view has another type, so the layout must contain every one of these ids.
        target.clParent = Utils.findRequiredViewAsType(source, R.id.clParent, "field 'clParent'", ConstraintLayout.class);
        target.cvCover = Utils.findRequiredViewAsType(source, R.id.cvCover, "field 'cvCover'", ColumnView.class);
        target.cvGroupLabel = Utils.findRequiredViewAsType(source, R.id.cvGroupLabel, "field 'cvGroupLabel'", ColumnView.class);
        target.swJoin = Utils.findRequiredViewAsType(source, R.id.swJoin, "field 'swJoin'", Switch.class);
        target.swPublic = Utils.findRequiredViewAsType(source, R.id.swPublic, "field 'swPublic'", Switch.class);
        target.tvDayActiveRank = Utils.findRequiredViewAsType(source, R.id.tvDayActiveRank, "field 'tvDayActiveRank'", TextView.class);
        target.swDayActiveRank = Utils.findRequiredViewAsType(source, R.id.swDayActiveRank, "field 'swDayActiveRank'", Switch.class);
        target.swWeekRank = Utils.findRequiredViewAsType(source, R.id.swWeekRank, "field 'swWeekRank'", Switch.class);
    }

    @Override
    public void unbind() {
        GroupOptionFragment target = this.target;
        // The target is cleared first, so a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clParent = null;
        target.cvCover = null;
        target.cvGroupLabel = null;
        target.swJoin = null;
        target.swPublic = null;
        target.tvDayActiveRank = null;
        target.swDayActiveRank = null;
        target.swWeekRank = null;
    }
}
