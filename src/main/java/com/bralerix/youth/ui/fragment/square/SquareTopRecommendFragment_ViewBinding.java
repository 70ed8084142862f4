/*
 * Binds the autoGroup grid from the layout to the fragment's mAutoGroup field, and clears that
 * field on unbind.
 */
package com.bralerix.youth.ui.fragment.square;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.AutoGridView;
import com.bralerix.youth.R;

public class SquareTopRecommendFragment_ViewBinding implements Unbinder {
    private SquareTopRecommendFragment target;

    public SquareTopRecommendFragment_ViewBinding(SquareTopRecommendFragment target, View source) {
        this.target = target;

        target.mAutoGroup = Utils.findRequiredViewAsType(source, R.id.autoGroup, "field 'mAutoGroup'", AutoGridView.class);
    }

    @Override
    public void unbind() {
        SquareTopRecommendFragment target = this.target;
        // Calling unbind a second time throws instead of clearing the field again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAutoGroup = null;
    }
}
