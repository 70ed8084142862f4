/*
 * Wires the four badge fields of a UserLevelGroupView to views found by id, and clears them again
 * on unbind.
 */
package com.bralerix.youth.view;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.bralerix.youth.R;

public class UserLevelGroupView_ViewBinding implements Unbinder {
    private UserLevelGroupView target;

    @UiThread
    public UserLevelGroupView_ViewBinding(UserLevelGroupView target, View view) {
        this.target = target;

        // Each lookup throws if the id is absent or the view has another type, so the bound layout
        // must contain all four views.
        target.wealthLevel = Utils.findRequiredViewAsType(view, R.id.wealthLevel, "field 'wealthLevel'", UserLevelView.class);
        target.starLevel = Utils.findRequiredViewAsType(view, R.id.starLevel, "field 'starLevel'", UserLevelView.class);
        target.djLevel = Utils.findRequiredViewAsType(view, R.id.djLevel, "field 'djLevel'", UserLevelView.class);
        target.tvStudyLevel = Utils.findRequiredViewAsType(view, R.id.tvStudyLevel, "field 'tvStudyLevel'", SuperTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLevelGroupView target = this.target;
        // A second unbind throws, because the first one has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the badge views go once the binding ends.
        target.wealthLevel = null;
        target.starLevel = null;
        target.djLevel = null;
        target.tvStudyLevel = null;
    }
}
