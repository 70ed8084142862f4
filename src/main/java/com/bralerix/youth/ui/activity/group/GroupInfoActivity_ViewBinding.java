/*
 * Connects GroupInfoActivity to its layout. The constructor finds each bound view by id under the
 * given root and stores it in the activity's fields. It also attaches debouncing listeners to the
 * join button and the circle row, which both call onTeamCircleClick. unbind reverses this once,
 * clearing the fields and detaching the listeners so the activity stops holding the views.
 */
package com.bralerix.youth.ui.activity.group;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bx.uiframework.widget.PileLayout;
import com.bralerix.youth.R;

public class GroupInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private GroupInfoActivity target;

    /**
     * The two clickable views are kept so unbind can detach their listeners.
     */
    private View btnJoinBtnView;
    private View rlTeamCircleView;

    public GroupInfoActivity_ViewBinding(GroupInfoActivity target, View source) {
        this.target = target;

        target.ivGroupCover = Utils.findRequiredViewAsType(source, R.id.ivGroupCover, "field 'ivGroupCover'", ImageView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
        target.tvMemberCount = Utils.findRequiredViewAsType(source, R.id.tvMemberCount, "field 'tvMemberCount'", TextView.class);
        target.tvCircleInfo = Utils.findRequiredViewAsType(source, R.id.tvCircleInfo, "field 'tvCircleInfo'", TextView.class);
        View view;
        // The join button is both a field and a click source, so it is found once as a plain View
        // and then cast to Button. The description string names the field and method for the error
        // raised when the view is absent.
        view = Utils.findRequiredView(source, R.id.btnJoinBtn, "field 'btnJoinBtn' and method 'onTeamCircleClick'");
        target.btnJoinBtn = Utils.castView(view, R.id.btnJoinBtn, "field 'btnJoinBtn'", Button.class);
        btnJoinBtnView = view;
        // DebouncingOnClickListener drops taps that come right after another one.
        // onTeamCircleClick then applies ClickGuard as a second check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTeamCircleClick(clicked);
            }
        });
        target.ivNew = Utils.findRequiredViewAsType(source, R.id.ivNew, "field 'ivNew'", ImageView.class);
        target.tvTeamTheme = Utils.findRequiredViewAsType(source, R.id.tvTeamTheme, "field 'tvTeamTheme'", TextView.class);
        target.tvGroupIntroduce = Utils.findRequiredViewAsType(source, R.id.tvGroupIntroduce, "field 'tvGroupIntroduce'", TextView.class);
        target.ivGrouperAvatar = Utils.findRequiredViewAsType(source, R.id.ivGrouperAvatar, "field 'ivGrouperAvatar'", ImageView.class);
        target.tvGrouperName = Utils.findRequiredViewAsType(source, R.id.tvGrouperName, "field 'tvGrouperName'", TextView.class);
        target.tvGrouperDesc = Utils.findRequiredViewAsType(source, R.id.tvGrouperDesc, "field 'tvGrouperDesc'", TextView.class);
        target.rlActiveMember = Utils.findRequiredViewAsType(source, R.id.rlActiveMember, "field 'rlActiveMember'", RelativeLayout.class);
        target.llActiveGroup = Utils.findRequiredViewAsType(source, R.id.llActiveGroup, "field 'llActiveGroup'", PileLayout.class);
        target.tvActiveDesc = Utils.findRequiredViewAsType(source, R.id.tvActiveDesc, "field 'tvActiveDesc'", TextView.class);
        target.rlLearnMember = Utils.findRequiredViewAsType(source, R.id.rlLearnMember, "field 'rlLearnMember'", RelativeLayout.class);
        target.llLearnGroup = Utils.findRequiredViewAsType(source, R.id.llLearnGroup, "field 'llLearnGroup'", PileLayout.class);
        target.tvLearnDesc = Utils.findRequiredViewAsType(source, R.id.tvLearnDesc, "field 'tvLearnDesc'", TextView.class);
        // The circle row has no field. It is found only to receive the same handler as the join
        // button, which tells them apart by view id.
        view = Utils.findRequiredView(source, R.id.rlTeamCircle, "method 'onTeamCircleClick'");
        rlTeamCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onTeamCircleClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        GroupInfoActivity target = this.target;
        // A second unbind throws instead of running again on cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGroupCover = null;
        target.tvGroupName = null;
        target.tvMemberCount = null;
        target.tvCircleInfo = null;
        target.btnJoinBtn = null;
        target.ivNew = null;
        target.tvTeamTheme = null;
        target.tvGroupIntroduce = null;
        target.ivGrouperAvatar = null;
        target.tvGrouperName = null;
        target.tvGrouperDesc = null;
        target.rlActiveMember = null;
        target.llActiveGroup = null;
        target.tvActiveDesc = null;
        target.rlLearnMember = null;
        target.llLearnGroup = null;
        target.tvLearnDesc = null;

        // Removing the listeners stops the views from pointing back, through them, to the
        // activity.
        btnJoinBtnView.setOnClickListener(null);
        btnJoinBtnView = null;
        rlTeamCircleView.setOnClickListener(null);
        rlTeamCircleView = null;
    }
}
