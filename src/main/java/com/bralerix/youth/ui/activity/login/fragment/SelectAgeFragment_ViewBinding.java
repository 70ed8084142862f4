/*
 * Attaches SelectAgeFragment to its layout. Each view is looked up by id and cast into the
 * fragment's fields, and debouncing listeners that drop rapid repeated taps route Next to
 * onClickNext and the refresh link to onChickRefresh. unbind removes those listeners and nulls
 * every field, so the fragment holds nothing from the old layout; a second unbind throws.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class SelectAgeFragment_ViewBinding implements Unbinder {
    private SelectAgeFragment target;

    /**
     * Kept only so unbind can detach the click listeners.
     */
    private View viewNext;
    private View viewRefresh;

    public SelectAgeFragment_ViewBinding(final SelectAgeFragment target, View source) {
        this.target = target;

        View view;
        target.flSelectParent = Utils.findRequiredViewAsType(source, R.id.flSelectParent, "field 'flSelectParent'", FrameLayout.class);
        // Found once and used both as the tvNext field and as the click source.
        view = Utils.findRequiredView(source, R.id.tvNext, "field 'tvNext' and method 'onClickNext'");
        target.tvNext = Utils.castView(view, R.id.tvNext, "field 'tvNext'", TextView.class);
        viewNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNext();
            }
        });
        target.tvPage = Utils.findRequiredViewAsType(source, R.id.tvPage, "field 'tvPage'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tvRefresh, "field 'tvRefresh' and method 'onChickRefresh'");
        target.tvRefresh = Utils.castView(view, R.id.tvRefresh, "field 'tvRefresh'", TextView.class);
        viewRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onChickRefresh();
            }
        });
    }

    @Override
    public void unbind() {
        SelectAgeFragment target = this.target;
        // A second unbind is reported as an error instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flSelectParent = null;
        target.tvNext = null;
        target.tvPage = null;
        target.tvRefresh = null;

        viewNext.setOnClickListener(null);
        viewNext = null;
        viewRefresh.setOnClickListener(null);
        viewRefresh = null;
    }
}
