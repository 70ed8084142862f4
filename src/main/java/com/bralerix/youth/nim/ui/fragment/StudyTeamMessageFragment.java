/*
 * Extends the team chat fragment for study groups. On every resume it asks DataSourceCenter for
 * the group's study states, and the observed result is reduced to the number of members studying
 * and handed to teamListener. Back presses go through interceptBackPress. It lets the host leave
 * at once unless the user is studying; in that case a two-button dialog reports the user's choice.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.app.Dialog;
import android.view.View;

import com.bralerix.youth.R;
import com.netease.nim.uikit.api.model.team.TeamGroupTogether;
import com.netease.nim.uikit.api.net.DataSourceCenter;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.custom.helper.GroupDataManager;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 学习小组的群聊：每次回到界面时取一次群成员的学习状态，把正在学习的人数告诉 TeamListener；
 * 自己在学习中时按返回先问一下是否离开。
 */
public class StudyTeamMessageFragment extends TeamMessageFragment {

    private DataSourceCenter dataSourceCenter;

    @Override
    public void onResume() {
        super.onResume();
        // The view model and its observer are set up only on the first resume, so later resumes
        // just start a new fetch and do not stack observers.
        if (dataSourceCenter == null) {
            dataSourceCenter = LViewModelProviders.of(this, DataSourceCenter.class);
            dataSourceCenter.getGroupTogetherLiveData().observe(this, this::onGroupTogether);
        }
        dataSourceCenter.getGroupTogether(sessionId);
    }

    /**
     * 学习状态不为 0 的成员在学习中
     */
    private void onGroupTogether(List<TeamGroupTogether> list) {
        int count = 0;
        if (list != null) {
            for (TeamGroupTogether member : list) {
                // Any non-zero status counts as studying; for example, statuses 0, 1 and 2 give a
                // count of 2.
                if (member.getStudyStatus() != 0) {
                    count++;
                }
            }
        }
        if (teamListener != null) {
            teamListener.onStudyCountChanged(count);
        }
    }

    /**
     * 按了返回：不在学习中时返回 true（直接离开）；在学习中时弹出询问并返回 false，
     * 点“离开”或“继续学习”都交给 listener，点的按钮的 tag 为 true 表示离开
     */
    public boolean interceptBackPress(View.OnClickListener listener) {
        if (!GroupDataManager.getInstance().isStudy()) {
            return true;
        }
        Dialog dialog = new Dialog(requireContext());
        dialog.setContentView(R.layout.nim_study_leave_pop);
        View leave = dialog.findViewById(R.id.tvLeaveStudy);
        View stay = dialog.findViewById(R.id.tvContinueStudy);
        leave.setTag(Boolean.TRUE);
        stay.setTag(Boolean.FALSE);
        // Both buttons share one handler that closes the dialog first, so the caller reads
        // v.getTag() to tell them apart.
        View.OnClickListener click = v -> {
            dialog.dismiss();
            listener.onClick(v);
        };
        leave.setOnClickListener(click);
        stay.setOnClickListener(click);
        dialog.show();
        return false;
    }
}
