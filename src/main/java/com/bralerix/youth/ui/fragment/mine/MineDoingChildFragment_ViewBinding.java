/*
 * Binds the fragment's two annotated views from the inflated layout and clears them on unbind.
 * findRequiredViewAsType fails when an id is missing or of the wrong type. A second unbind throws,
 * because target is set to null on the first.
 */
package com.bralerix.youth.ui.fragment.mine;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class MineDoingChildFragment_ViewBinding implements Unbinder {
    private MineDoingChildFragment target;

    public MineDoingChildFragment_ViewBinding(MineDoingChildFragment target, View source) {
        this.target = target;

        target.rvDoingChild = Utils.findRequiredViewAsType(source, R.id.rvDoingChild, "field 'rvDoingChild'", RecyclerView.class);
        target.smfLayout = Utils.findRequiredViewAsType(source, R.id.smfLayout, "field 'smfLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MineDoingChildFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDoingChild = null;
        target.smfLayout = null;
    }
}
