/*
 * Connects OthersClockListActivity's annotated fields to views in its inflated layout and wires
 * the banner's click to onViewTopClick, then undoes both in unbind. Every lookup is of a required
 * view, so the constructor must run on the inflated layout, and unbind may be called only once.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * FileName;OthersClockListActivity_ViewBinding
 */
public class OthersClockListActivity_ViewBinding implements Unbinder {
    private OthersClockListActivity target;

    /**
     * Holds the banner view itself, not a listener, so unbind can detach the click handler from
     * it.
     */
    private View viewTopClickListener;

    public OthersClockListActivity_ViewBinding(OthersClockListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rvClockList = Utils.findRequiredViewAsType(source, R.id.rvClockList, "field 'rvClockList'", RecyclerView.class);
        // One lookup serves both the field and the click method, so the description names both for
        // any failure message.
        viewTopClickListener = Utils.findRequiredView(source, R.id.viewTop, "field 'viewTop' and method 'onViewTopClick'");
        target.viewTop = Utils.castView(viewTopClickListener, R.id.viewTop, "field 'viewTop'", RelativeLayout.class);
        // The debouncing listener filters out rapid repeat clicks before calling onViewTopClick.
        viewTopClickListener.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewTopClick();
            }
        });
        target.tvJoinDesc = Utils.findRequiredViewAsType(source, R.id.tvJoinDesc, "field 'tvJoinDesc'", TextView.class);
    }

    @Override
    public void unbind() {
        OthersClockListActivity clockListActivity = target;
        if (clockListActivity == null) {
            // A null target means the bindings were already cleared, so a second call fails here
            // instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so any later unbind hits the check above.
        target = null;

        clockListActivity.refreshLayout = null;
        clockListActivity.rvClockList = null;
        clockListActivity.viewTop = null;
        clockListActivity.tvJoinDesc = null;

        // Removing the listener stops the view from holding the activity through the anonymous
        // class.
        viewTopClickListener.setOnClickListener(null);
        viewTopClickListener = null;
    }
}
