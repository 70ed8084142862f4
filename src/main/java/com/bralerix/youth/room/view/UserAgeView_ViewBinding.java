/*
 * Fills UserAgeView's rootView and tvAge from the given source view and clears them again in
 * unbind.
 */
package com.bralerix.youth.room.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class UserAgeView_ViewBinding implements Unbinder {
    private UserAgeView target;

    public UserAgeView_ViewBinding(UserAgeView target, View source) {
        this.target = target;

        // Each lookup throws when its id is missing or holds a different view type.
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'tvAge'", TextView.class);
    }

    @Override
    public void unbind() {
        UserAgeView target = this.target;
        // Only one unbind is allowed; a second one finds the target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.tvAge = null;
    }
}
