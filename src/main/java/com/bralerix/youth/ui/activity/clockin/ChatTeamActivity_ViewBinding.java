/*
 * Fills ChatTeamActivity's tab strip and pager fields by view id when constructed, and clears them
 * on unbind.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ChatTeamActivity_ViewBinding implements Unbinder {

    private ChatTeamActivity activity;

    public ChatTeamActivity_ViewBinding(ChatTeamActivity activity, View source) {
        this.activity = activity;
        // The quoted text names the field in the exception thrown when the view is missing or has
        // a different type.
        activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.magicIndicator, "field 'tabLayout'", MagicIndicator.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ChatTeamActivity activity = this.activity;
        if (activity == null) {
            // unbind may run only once; a second call throws because the activity reference was
            // already cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.tabLayout = null;
        activity.viewPager = null;
    }
}
