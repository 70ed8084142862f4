/*
 * Binds the activity's web container by ID when constructed, failing through
 * findRequiredViewAsType if it is missing or not a FrameLayout, and unbind releases it.
 */
package com.bralerix.youth.ui.activity.square;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class LinkBrowserActivity_ViewBinding implements Unbinder {
    private LinkBrowserActivity target;

    public LinkBrowserActivity_ViewBinding(LinkBrowserActivity target, View source) {
        this.target = target;

        target.flWebRoot = Utils.findRequiredViewAsType(source, R.id.flWebRoot, "field 'flWebRoot'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        LinkBrowserActivity target = this.target;
        // A repeated unbind throws, because the first call already set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.flWebRoot = null;
    }
}
