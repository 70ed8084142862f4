/*
 * Finds editContent and tvSure in SetStudyTargetDialog's layout and sets them on the dialog;
 * unbind clears both fields.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SetStudyTargetDialog_ViewBinding implements Unbinder {
    private SetStudyTargetDialog target;

    public SetStudyTargetDialog_ViewBinding(SetStudyTargetDialog target, View source) {
        this.target = target;

        // Throws at bind time if either id is missing or has the wrong view type.
        target.editContent = Utils.findRequiredViewAsType(source, R.id.editContent, "field 'editContent'", EditText.class);
        target.tvSure = Utils.findRequiredViewAsType(source, R.id.tvSure, "field 'tvSure'", TextView.class);
    }

    @Override
    public void unbind() {
        SetStudyTargetDialog target = this.target;
        // Bindings are single-use; a repeat unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editContent = null;
        target.tvSure = null;
    }
}
