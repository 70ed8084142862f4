/*
 * Binds GuiderActivity's pager, indicator and close-button fields to views found by id in the
 * given root, and unbind sets them back to null. Each lookup fails if the view is missing or has
 * another type. Calling unbind a second time throws IllegalStateException because the target is
 * already cleared.
 */
package com.bralerix.youth.ui.activity.splash;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class GuiderActivity_ViewBinding implements Unbinder {
    private GuiderActivity target;

    public GuiderActivity_ViewBinding(GuiderActivity target, View source) {
        this.target = target;

        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", MagicIndicator.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.ivClose, "field 'ivClose'", ImageView.class);
    }

    @Override
    public void unbind() {
        GuiderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.viewPager = null;
        target.tabLayout = null;
        target.ivClose = null;
    }
}
