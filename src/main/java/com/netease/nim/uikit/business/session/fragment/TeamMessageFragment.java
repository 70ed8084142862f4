/*
 * Specializes the chat fragment for group chats. Sending is refused with a toast when the local
 * user is not a member of the group. While the whole group is muted, the input bar is disabled and
 * shows a different hint. The mute flag can arrive before the view exists: it is stored, then
 * applied in onViewCreated, or applied at once if the edit text already exists.
 */
package com.netease.nim.uikit.business.session.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群聊：不在群里时不能发消息，全员禁言时输入栏不能用
 */
public class TeamMessageFragment extends MessageFragment {

    /**
     * 群里正在学习的人数变了
     */
    public interface TeamListener {
        void onStudyCountChanged(int count);
    }

    protected Team team;
    protected TeamListener teamListener;
    private boolean mute;

    public void setTeam(Team team) {
        this.team = team;
    }

    public void setTeamListener(TeamListener teamListener) {
        this.teamListener = teamListener;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies a mute flag that inputPanelMute may have stored before the view was created.
        applyMute();
    }

    /**
     * 全员禁言时输入栏不能用
     */
    public void inputPanelMute(boolean mute) {
        this.mute = mute;
        // messageEditText is null until the view is built; skipping here is enough because
        // onViewCreated applies the stored flag later.
        if (messageEditText != null) {
            applyMute();
        }
    }

    private void applyMute() {
        setInputEnabled(!mute, ColorUtils.getString(mute ? R.string.nim_team_all_mute_hint : R.string.nim_input_hint));
    }

    /**
     * 群成员或好友关系变了：名字、头像重新显示
     */
    public void refreshMessageList() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isAllowSendMessage(IMMessage message) {
        // A null team is not treated as non-membership; the check falls through to the parent's
        // rules.
        if (team != null && !team.isMyTeam()) {
            ToastUtils.show(ColorUtils.getString(R.string.nim_team_not_member));
            return false;
        }
        return super.isAllowSendMessage(message);
    }
}
