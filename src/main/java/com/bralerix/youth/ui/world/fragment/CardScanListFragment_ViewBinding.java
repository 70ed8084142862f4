/*
 * Binds the views of CardScanListFragment. The constructor finds each view by id in source, stores
 * it on the fragment's fields and routes clicks on ivClose to onCloseClick. unbind reverses all of
 * this, and a second unbind call throws.
 */
package com.bralerix.youth.ui.world.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class CardScanListFragment_ViewBinding implements Unbinder {
    private CardScanListFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's fields are cleared.
     */
    private View ivCloseView;

    public CardScanListFragment_ViewBinding(final CardScanListFragment target, View source) {
        this.target = target;

        View view;
        target.tvScanCount = Utils.findRequiredViewAsType(source, R.id.tvScanCount, "field 'tvScanCount'", TextView.class);
        target.rvScanList = Utils.findRequiredViewAsType(source, R.id.rvScanList, "field 'rvScanList'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onCloseClick'");
        ivCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
    }

    @Override
    public void unbind() {
        CardScanListFragment target = this.target;
        // Clearing target first turns any later unbind call into the IllegalStateException above.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvScanCount = null;
        target.rvScanList = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
