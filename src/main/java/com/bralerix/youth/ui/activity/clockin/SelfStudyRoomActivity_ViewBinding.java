/*
 * Binds SelfStudyRoomActivity's tabLayout and viewPager to layout views by id and clears them in
 * unbind. A missing view fails in the constructor, and a second unbind throws.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * FileName;SelfStudyRoomActivity_ViewBinding
 */
public class SelfStudyRoomActivity_ViewBinding implements Unbinder {
    private SelfStudyRoomActivity target;

    public SelfStudyRoomActivity_ViewBinding(SelfStudyRoomActivity target, View source) {
        this.target = target;
        // The magicIndicator view id is bound to the field named tabLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'tabLayout'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        SelfStudyRoomActivity selfStudyRoomActivity = target;
        if (selfStudyRoomActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any later unbind call fail at the check above.
        target = null;

        selfStudyRoomActivity.tabLayout = null;
        selfStudyRoomActivity.viewPager = null;
    }
}
