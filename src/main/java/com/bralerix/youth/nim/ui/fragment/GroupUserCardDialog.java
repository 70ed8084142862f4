/*
 * Shows a bottom-anchored, full-width card for one group member: profile, today's and this week's
 * study time, rank, study subject and study target. initView reads the user id, asks
 * ChatTeamViewModel for that member in the current group, and bindMemberInfo fills every view from
 * the result and keeps it in memberInfo. The click handlers, the encourage result and the two
 * editor dialogs then change that shared model and redraw only the parts they touch. memberInfo
 * stays null until the first load result arrives. isSelf, fixed at start, chooses between the
 * editable own-card layout and the encourage-only layout for other members.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.SpanUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.custom.helper.GroupDataManager;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import android.animation.AnimatorListenerAdapter;
import com.bralerix.youth.viewmodel.team.ChatTeamViewModel;
import com.bralerix.youth.model.team.EncourageResultModel;
import com.bralerix.youth.model.team.TeamMemberInfoModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.group.study.StudyEncourageListActivity;
import com.bralerix.youth.ui.dialogfragment.StudyShareDialogFragment;
import com.bralerix.youth.utils.DialogUtils;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class GroupUserCardDialog extends BaseDialogFragment {

    /**
     * Scoped to this fragment; it supplies both the member-info load and the encourage request,
     * and delivers both results back here.
     */
    private ChatTeamViewModel viewModel;

    @BindView(R.id.ivMindCircle)
    ImageView ivMindCircle;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.ivCuteNew)
    ImageView ivCuteNew;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvLocation)
    TextView tvLocation;
    @BindView(R.id.stvMengXin)
    SuperTextView stvMengXin;
    @BindView(R.id.stvLevel)
    SuperTextView stvLevel;
    @BindView(R.id.stvStudyInfo)
    TextView stvStudyInfo;
    @BindView(R.id.tvWeekTotalTime)
    TextView tvWeekTotalTime;
    @BindView(R.id.tvTodayTotalTime)
    TextView tvTodayTotalTime;
    @BindView(R.id.tvRankNo)
    TextView tvRankNo;
    @BindView(R.id.tvTarget)
    TextView tvTarget;
    @BindView(R.id.tvComeOnTimes)
    TextView tvComeOnTimes;
    @BindView(R.id.viewEncourageDot)
    View viewEncourageDot;
    @BindView(R.id.ivEncourage)
    ImageView ivEncourage;
    @BindView(R.id.flLotGroup)
    FrameLayout flLotGroup;
    @BindView(R.id.viewHolder1)
    View viewHolder1;
    @BindView(R.id.tvShare)
    TextView tvShare;
    /**
     * Id of the member shown, read from the arguments; it is also the id sent with the encourage
     * request and passed when opening the profile screen.
     */
    private String userId;

    /**
     * True when the card shows the signed-in user; fixed once in initView and read by every
     * binding and refresh method.
     */
    private boolean isSelf;

    /**
     * Local count of encourages still allowed, seeded from the model on each bind and lowered by
     * one per accepted tap, so a second tap is refused before any server reply.
     */
    private int leftTimes;
    /**
     * Last loaded member, or null before the first result; later edits write into it so a reopened
     * editor starts from the newest value.
     */
    private TeamMemberInfoModel memberInfo;

    /**
     * Only the user id goes into the arguments; initView reads it back from there under the same
     * key.
     */
    public static GroupUserCardDialog newInstance(String userId) {
        GroupUserCardDialog fragment = new GroupUserCardDialog();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.bottom_dialog_user_card;
    }

    @Override
    protected void initView() {
        // getArguments() returns null when the fragment was built without newInstance, so this
        // line needs that factory.
        userId = getArguments().getString("userId");
        isSelf = UserSession.isSelf(userId);
        viewModel = LViewModelProviders.of(this, ChatTeamViewModel.class);
        // The observer is registered before the load request, and the result is routed to
        // bindMemberInfo.
        viewModel.getMemberInfoLiveData().observeEvent(this, this::onMemberInfoLoaded);

        viewModel.loadMemberInfo(userId, GroupDataManager.getInstance().getCurrentGroupId());

        viewModel.getEncourageLiveData().observeEvent(this, this::onEncourageResult);
    }

    private void onMemberInfoLoaded(TeamMemberInfoModel memberInfoModel) {
        bindMemberInfo(memberInfoModel);
    }

    /**
     * Counts locally instead of reloading, e.g. a count of 5 becomes 6, while the full flag comes
     * from the server result. Only other members' cards send encourages, so the text has no " >"
     * suffix here.
     */
    private void onEncourageResult(EncourageResultModel encourageResultModel) {
        memberInfo.setFull(encourageResultModel.full);
        memberInfo.setEncourageCount(memberInfo.getEncourageCount() + 1);
        tvComeOnTimes.setText(ColorUtils.getString(R.string.encourage_times, memberInfo.getEncourageCount()));

        if (memberInfo.isFull()) {
            ivEncourage.setBackgroundResource(R.drawable.btn_fight_full);
        } else {
            ivEncourage.setBackgroundResource(R.drawable.icon_fight_selector);
        }
    }

    /**
     * Each call adds a new 132×174 dp Lottie view, so quick repeated taps stack overlapping
     * animations. Each view removes itself when it ends, but the container is left visible.
     */
    private void playEncourageAnimation() {
        flLotGroup.setVisibility(View.VISIBLE);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SmartUtil.dp2px(132), SmartUtil.dp2px(174));

        final LottieAnimationView animationView = new LottieAnimationView(context);
        animationView.setAnimation("icon_fight_animation.json");
        animationView.setLayoutParams(params);
        animationView.playAnimation();
        flLotGroup.addView(animationView);

        animationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The null check covers an animation that ends after the view bindings were
                // cleared.
                if (flLotGroup != null) {
                    flLotGroup.removeView(animationView);
                }
            }
        });
    }

    /**
     * memberInfo is assigned first, even when the result is null, because refreshStudyInfo and
     * updateTarget read that field rather than the argument.
     */
    private void bindMemberInfo(TeamMemberInfoModel memberInfoModel) {
        memberInfo = memberInfoModel;

        if (memberInfoModel != null) {
            // The ring shows only in mind mode. Gender 1 picks the blue image and any other value
            // picks the red one.
            if (memberInfoModel.isMindMode()) {
                ivMindCircle.setVisibility(View.VISIBLE);
                if (memberInfoModel.getGender() == 1) {
                    ivMindCircle.setImageResource(R.drawable.img_mind_blue_big);
                } else {
                    ivMindCircle.setImageResource(R.drawable.img_mind_red_big);
                }
            } else {
                ivMindCircle.setVisibility(View.GONE);
            }

            ImageLoader.loadAvatar(ivAvatar, memberInfoModel.getHeadImg(), memberInfoModel.getGender());

            if (memberInfoModel.isNewUser()) {
                stvMengXin.setText("萌新");
                stvMengXin.setVisibility(View.VISIBLE);
                ivCuteNew.setVisibility(View.VISIBLE);
            } else {
                stvMengXin.setVisibility(View.GONE);
                ivCuteNew.setVisibility(View.GONE);
            }

            // Resets the local allowance on each bind, discarding taps counted against the
            // previous model.
            leftTimes = memberInfo.getLeftTimes();

            // The user's own card gets the share button and a clickable encourage count that opens
            // the list; other members get the encourage button instead.
            if (isSelf) {
                tvShare.setVisibility(View.VISIBLE);
                ivEncourage.setVisibility(View.GONE);

                if (memberInfoModel.isRedCount()) {
                    viewEncourageDot.setVisibility(View.VISIBLE);
                }

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewHolder1.getLayoutParams();
                layoutParams.height = SmartUtil.dp2px(8);
                // The " >" suffix and setClickable mark the count as a link. The tap goes to
                // onViewClick, which hides the red dot.
                tvComeOnTimes.setText(ColorUtils.getString(R.string.encourage_times, memberInfo.getEncourageCount()) + " >");
                tvComeOnTimes.setClickable(true);
            } else {
                ivEncourage.setVisibility(View.VISIBLE);
                if (memberInfo.isFull()) {
                    ivEncourage.setBackgroundResource(R.drawable.btn_fight_full);
                } else {
                    ivEncourage.setBackgroundResource(R.drawable.icon_fight_selector);
                }
                tvComeOnTimes.setText(ColorUtils.getString(R.string.encourage_times, memberInfo.getEncourageCount()));
                tvComeOnTimes.setClickable(false);
            }

            // Nickname and age group share one line, for example "Name · group", drawn in two
            // colors.
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(memberInfoModel.getNickName()).setForegroundColor(ColorUtils.getColor(R.color.color_10133B));
            spanUtils.append(" · " + memberInfoModel.getAgeGroup()).setForegroundColor(ColorUtils.getColor(R.color.color_5E728F));
            tvNickName.setText(spanUtils.create());

            if (!TextUtils.isEmpty(memberInfoModel.getCity())) {
                tvLocation.setText(memberInfoModel.getCity());
                tvLocation.setVisibility(View.VISIBLE);
            } else {
                tvLocation.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(memberInfoModel.getGrade())) {
                stvLevel.setText(memberInfoModel.getGrade());
                stvLevel.setVisibility(View.VISIBLE);
            } else {
                stvLevel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(memberInfoModel.getWeekLearnInfo())) {
                tvWeekTotalTime.setText(memberInfoModel.getWeekLearnInfo());
            }

            // Rank decorations are set only when today's info is present. Ranks 1 to 3 get a badge
            // drawable after the text, 4 and up show the numbered label, and 0 or below show
            // neither.
            if (!TextUtils.isEmpty(memberInfoModel.getTodayLearnInfo())) {
                tvTodayTotalTime.setText(memberInfoModel.getTodayLearnInfo());
                if (memberInfoModel.getRank() == 1) {
                    tvTodayTotalTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_rank_one, 0);
                } else if (memberInfoModel.getRank() == 2) {
                    tvTodayTotalTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_rank_two, 0);
                } else if (memberInfoModel.getRank() == 3) {
                    tvTodayTotalTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.group_rank_three, 0);
                } else if (memberInfoModel.getRank() >= 4) {
                    tvRankNo.setVisibility(View.VISIBLE);
                    tvRankNo.setText(ColorUtils.getString(R.string.rank_no, memberInfo.getRank()));
                }
            }

            // Both helpers run after memberInfo is assigned because they return early while it is
            // null.
            refreshStudyInfo();
            updateTarget(memberInfoModel.getTarget());
        }
    }

    /**
     * Builds a label from a mode prefix plus "：subject". For the user's own card with no subject,
     * only the colon is appended so the edit icon invites a choice. It is enabled only for the
     * user, so other members' labels do not respond to taps.
     */
    private void refreshStudyInfo() {
        if (memberInfo == null) return;

        if (memberInfo.isLearn()) {
            stvStudyInfo.setVisibility(View.VISIBLE);
            String subjectInfo;
            if (memberInfo.isMindMode()) {
                subjectInfo = "专注模式";
            } else {
                subjectInfo = "正在学习";
            }

            if (!TextUtils.isEmpty(memberInfo.getSubject())) {
                subjectInfo += "：" + memberInfo.getSubject();
            } else if (isSelf) {
                subjectInfo += "：";
            }
            stvStudyInfo.setText(subjectInfo);
            if (isSelf) {
                stvStudyInfo.setEnabled(true);
                stvStudyInfo.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_small_edit, 0);
            } else {
                stvStudyInfo.setEnabled(false);
            }
        } else {
            stvStudyInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the target into memberInfo so SetStudyTargetDialog opens pre-filled. An empty target
     * hides the row on other members' cards, and the user's own card shows a placeholder instead.
     */
    private void updateTarget(String target) {
        if (memberInfo == null) return;

        memberInfo.setTarget(target);

        if (TextUtils.isEmpty(target) && !isSelf) {
            tvTarget.setVisibility(View.GONE);
        } else {
            tvTarget.setVisibility(View.VISIBLE);
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append("学习目标：").setForegroundColor(ColorUtils.getColor(R.color.color_A5AFB5));
            spanUtils.append(TextUtils.isEmpty(target) ? "暂无" : target).setForegroundColor(ColorUtils.getColor(R.color.color_10133B));
            tvTarget.setText(spanUtils.create());
            if (isSelf) {
                tvTarget.setEnabled(true);
                tvTarget.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_small_edit, 0);
            } else {
                tvTarget.setEnabled(false);
            }
        }
    }

    /**
     * ClickGuard drops rapid repeats on top of the binding's own debounce. viewHolder has no field
     * and only closes the card.
     */
    @OnClick({R.id.ivAvatar, R.id.viewHolder, R.id.tvComeOnTimes, R.id.tvShare, R.id.tvTodayTimeTitle})
    public void onViewClick(View view) {
        if (ClickGuard.isFastClick()) return;

        if (view.getId() == R.id.ivAvatar) {
            PersonalCenterActivity.startWithGroup(context, userId, GroupDataManager.getInstance().getCurrentGroupId(), AddFriendAnalyticType.TYPE_104.getType());
        } else if (view.getId() == R.id.viewHolder) {
            dismissDialog();
        } else if (view.getId() == R.id.tvComeOnTimes) {
            viewEncourageDot.setVisibility(View.GONE);
            StudyEncourageListActivity.start(context);
        } else if (view.getId() == R.id.tvShare) {
            // The share dialog is shown through this fragment's own manager rather than the child
            // manager, since this card is dismissed right after.
            StudyShareDialogFragment.newInstance(3).show(getFragmentManager());
            dismissDialog();
        } else if (view.getId() == R.id.tvTodayTimeTitle) {
            DialogUtils.createTodayTimeDialog(context).show();
        }
    }

    /**
     * Checks both the server's full flag and the local allowance. With leftTimes 1, the first tap
     * drops it to 0, plays the animation and sends the request, and the next tap only shows the
     * toast. memberInfo must already be loaded.
     */
    @OnClick(R.id.ivEncourage)
    public void onEncourageClick() {
        if (!memberInfo.isFull() && leftTimes > 0) {
            leftTimes--;
            playEncourageAnimation();

            viewModel.encourage(userId);

        } else {
            ToastUtils.show("谢谢你，今天的油已经为Ta加满啦～");
        }
    }

    @OnClick(R.id.tvTarget)
    public void onTargetClick() {
        showTargetDialog(tvTarget);
    }

    /**
     * Opens the editor with the current target. A saved value flows back through onTargetSaved
     * into updateTarget.
     */
    private void showTargetDialog(View view) {
        SetStudyTargetDialog dialog = SetStudyTargetDialog.newInstance(memberInfo.getTarget());
        dialog.setListener(target -> onTargetSaved(target));
        dialog.show(getChildFragmentManager());
    }

    private void onTargetSaved(String target) {
        updateTarget(target);
    }

    @OnClick(R.id.stvStudyInfo)
    public void onSubjectClick() {
        showSubjectDialog(stvStudyInfo);
    }

    /**
     * The chosen course only updates the shown label through updateSubject; no request is sent
     * from this class.
     */
    private void showSubjectDialog(View view) {
        CourseSetDialogFragment fragment = CourseSetDialogFragment.newInstance(false);
        fragment.setOnCourseSetListener(course -> updateSubject(course));
        fragment.show(getChildFragmentManager());
    }

    /**
     * Returns early while nothing is loaded, so a course picked before the first result is
     * dropped.
     */
    private void updateSubject(String subject) {
        if (memberInfo == null) return;

        memberInfo.setSubject(subject);
        refreshStudyInfo();
    }

    /**
     * Bottom gravity with full width makes the dialog a bottom sheet across the screen.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }
}
