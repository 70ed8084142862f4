/*
 * Binds RoomRankListActivity's tab strip and pager fields to the inflated layout. It also routes
 * clicks on the back icon, with repeated taps filtered, to onLeftBackClick. unbind clears those
 * fields and the listener, and throws if called a second time.
 */
package com.bralerix.youth.room.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.bralerix.youth.R;

public class RoomRankListActivity_ViewBinding implements Unbinder {
    private RoomRankListActivity target;

    /**
     * Held only so unbind can detach the back icon's listener; the activity has no field for this
     * view.
     */
    private View leftBackView;

    public RoomRankListActivity_ViewBinding(RoomRankListActivity target, View source) {
        this.target = target;

        View view;
        target.tabRank = Utils.findRequiredViewAsType(source, R.id.tabRank, "field 'tabRank'", SlidingTabLayout.class);
        target.vpRank = Utils.findRequiredViewAsType(source, R.id.vpRank, "field 'vpRank'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.ivLeftBack, "method 'onLeftBackClick'");
        leftBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLeftBackClick();
            }
        });
    }

    @Override
    public void unbind() {
        RoomRankListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabRank = null;
        target.vpRank = null;

        // Removing the listener stops the back view from keeping this binding and the activity
        // reachable.
        leftBackView.setOnClickListener(null);
        leftBackView = null;
    }
}
