/*
 * Hosts either the group ranking screen or the group settings screen in R.id.fl_parent, chosen
 * from the launch intent. The four-argument start passes themeId and isDayRank. The Team variant
 * never sets themeId, so parseIntent's -1 default routes it to GroupSettingFragment. Team travels
 * as a Serializable extra only when it is non-null, and it is read back only if present.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.content.Context;
import android.content.Intent;

import com.netease.nimlib.sdk.team.model.Team;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

public class GroupSettingActivity extends QiSiBaseActivity {
    private String groupId;
    private Team team;
    private int themeId;
    private boolean isDayRank;

    public static void start(Context context, String groupId, Team team) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSettingActivity.class);
        intent.putExtra("groupId", groupId);
        // A null team is simply left out, and parseIntent then leaves the field null.
        if (team != null) {
            intent.putExtra("team", team);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, String groupId, int themeId, boolean isDayRank) {
        Intent intent = new Intent();
        intent.setClass(context, GroupSettingActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("themeId", themeId);
        intent.putExtra("isDayRank", isDayRank);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {
        groupId = intent.getStringExtra("groupId");
        // -1 means no theme, so a caller that passes -1 explicitly also gets the settings screen.
        themeId = intent.getIntExtra("themeId", -1);
        isDayRank = intent.getBooleanExtra("isDayRank", false);
        if (intent.hasExtra("team")) {
            team = (Team) intent.getSerializableExtra("team");
        }
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        // Any themeId other than -1 shows the ranking list with the day or other ranking flag.
        // Otherwise the settings screen gets groupId and the optional team.
        if (themeId != -1) {
            loadRootFragment(R.id.fl_parent, GroupRankFragment.newInstance(groupId, themeId, isDayRank));

        } else {
            loadRootFragment(R.id.fl_parent, GroupSettingFragment.newInstance(groupId, team));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_setting;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }
}
