/*
 * Connects GroupNoticeFragment's annotated view fields to the views of its inflated layout, and
 * clears them again. The constructor looks up each field's view by id in source, and unbind sets
 * those same fields back to null.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bralerix.youth.R;

public class GroupNoticeFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; it is null afterwards.
     */
    private GroupNoticeFragment target;

    public GroupNoticeFragment_ViewBinding(GroupNoticeFragment target, View source) {
        this.target = target;

        // Each lookup requires a view with this id and type. A missing view throws instead of
        // leaving the field null.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rlParent, "field 'rlParent'", RelativeLayout.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.ivAvatar, "field 'ivAvatar'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
        target.tvTeamTheme = Utils.findRequiredViewAsType(source, R.id.tvTeamTheme, "field 'tvTeamTheme'", TextView.class);
        target.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tvUpdateTime, "field 'tvUpdateTime'", TextView.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tvNotice, "field 'tvNotice'", TextView.class);
        target.flBottomTip = Utils.findRequiredViewAsType(source, R.id.flBottomTip, "field 'flBottomTip'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        GroupNoticeFragment target = this.target;
        // A second unbind throws, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlParent = null;
        target.ivAvatar = null;
        target.tvNickName = null;
        target.tvTeamTheme = null;
        target.tvUpdateTime = null;
        target.tvNotice = null;
        target.flBottomTip = null;
    }
}
