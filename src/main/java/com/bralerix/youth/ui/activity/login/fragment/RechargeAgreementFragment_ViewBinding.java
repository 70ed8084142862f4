/*
 * Binds RechargeAgreementFragment's qWebParent container from the inflated layout and clears it on
 * unbind. A second unbind throws IllegalStateException.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class RechargeAgreementFragment_ViewBinding implements Unbinder {
    private RechargeAgreementFragment target;

    public RechargeAgreementFragment_ViewBinding(RechargeAgreementFragment target, View source) {
        this.target = target;

        // Fails if the layout has no view with this id or if that view is not a FrameLayout.
        target.qWebParent = Utils.findRequiredViewAsType(source, R.id.qWebParent, "field 'qWebParent'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        RechargeAgreementFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qWebParent = null;
    }
}
