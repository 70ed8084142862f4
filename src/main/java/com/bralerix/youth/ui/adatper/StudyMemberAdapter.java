/*
 * Binds one studying group member per row from item_study_member: the avatar loads from the head
 * image and gender, the name and subjects fill the middle, and the right-hand text switches
 * between the pause text and the study text depending on isStop. The page supplies rows through
 * setData, which replaces the whole list.
 */
package com.bralerix.youth.ui.adatper;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.team.StudyMemberModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 小组里正在学习的成员：头像、昵称、学习科目，右边是学习状态（学习中显示学习时长，暂停时显示暂停信息）。
 */
public class StudyMemberAdapter extends BaseRecyclerAdapter<StudyMemberModel, BaseViewHolder> {

    /**
     * 成员所在的小组
     */
    private final String groupId;

    public StudyMemberAdapter(String groupId) {
        super(R.layout.item_study_member);
        this.groupId = groupId;
    }

    public void setData(List<StudyMemberModel> list) {
        setNewData(list);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudyMemberModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.getHeadImg(), item.getGender());
        helper.setText(R.id.tvName, item.getNickName());
        // Several subjects come comma separated.
        String subject = item.getSubject();
        // An empty or null subject shows as blank; otherwise every comma becomes a spaced dot, so
        // "math,english" shows as "math · english".
        helper.setText(R.id.tvSubject, TextUtils.isEmpty(subject) ? "" : subject.replace(",", " · "));
        TextView tvState = helper.getView(R.id.tvStudyState);
        if (item.isStop()) {
            tvState.setText(item.getStopInfo());
            tvState.setTextColor(Color.parseColor("#999999"));
        } else {
            tvState.setText(item.getLearnInfo());
            tvState.setTextColor(Color.parseColor("#39BBFF"));
        }
    }
}
