/*
 * Binds FriendFragment's four view fields by resource id from the given root view, and wires the
 * right icon's clicks to onRightClick through a debouncing listener. The binder holds the target
 * and the clicked view until unbind nulls every field, detaches the listener and clears the
 * target, so a second unbind throws.
 */
package com.bralerix.youth.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FriendFragment_ViewBinding implements Unbinder {
    private FriendFragment target;

    /**
     * Keeps the clickable view so unbind can remove its listener after the target's own fields are
     * cleared.
     */
    private View rightView;

    public FriendFragment_ViewBinding(final FriendFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'tabLayout'", MagicIndicator.class);
        // The required lookup fails with this description if the id is absent; the same view is
        // then cast and stored in ivRight.
        View rightView = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onRightClick'");
        target.ivRight = Utils.castView(rightView, R.id.ivRight, "field 'ivRight'", ImageView.class);
        this.rightView = rightView;
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRightClick();
            }
        });

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tvPerfectExpandInfo = Utils.findRequiredViewAsType(source, R.id.tvPerfectExpandInfo, "field 'tvPerfectExpandInfo'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendFragment friendFragment = target;
        // Clearing target first makes a second unbind call throw instead of touching views that
        // are already released.
        if (friendFragment == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        friendFragment.tabLayout = null;
        friendFragment.ivRight = null;
        friendFragment.viewPager = null;
        friendFragment.tvPerfectExpandInfo = null;

        rightView.setOnClickListener(null);
        rightView = null;
    }
}
