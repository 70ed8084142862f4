/*
 * Builds a shareable study-summary card for either the current user or a group, then renders the
 * card to an image for sharing or for saving to the gallery. initView reads the arguments, scales
 * the card's views to the screen height, registers a LiveData observer on ShareViewModel for the
 * chosen mode, and triggers the first load. The date tabs call loadStudyData again, and each
 * result lands in bindPersonalShareInfo or bindGroupShareInfo, which fill the same set of views.
 * The share buttons first obtain storage permission, then shareView captures ivBg through
 * captureView and hands the file path to ShareManager. requestCode and groupId are set once in
 * initView and decide which mode every later load uses.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.Manifest.permission;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.photo.util.BitmapLoader;
import com.bx.uiframework.pieview.PieInfo;
import com.bx.uiframework.pieview.PieView;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.MathUtils;
import com.miaozhang.commonlib.utils.common.StorageUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.util.log.sdk.util.FileUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.share.ShareViewModel;
import com.bralerix.youth.model.ShareModel;
import com.bralerix.youth.model.team.GroupStudyShareModel;
import com.bralerix.youth.model.team.StudyShareInfoModel;
import com.bralerix.youth.share.ShareManager;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.weight.jcamera.util.DebugLog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 学习卡片分享
 */
public class StudyShareDialogFragment extends BaseDialogFragment {

    @BindView(R.id.llGroupInfo)
    LinearLayout llGroupInfo;
    @BindView(R.id.tvStudyTotalTime)
    TextView tvStudyTotalTime;
    @BindView(R.id.tvMindTotalTime)
    TextView tvMindTotalTime;
    @BindView(R.id.tvEncourageCount)
    TextView tvEncourageCount;
    @BindView(R.id.pieView)
    PieView pieView;
    @BindView(R.id.ivStudyHole)
    ImageView ivStudyHole;
    @BindView(R.id.pileLayout)
    FrameLayout pileLayout;
    @BindView(R.id.tvStudyTogetherCount)
    TextView tvStudyTogetherCount;
    @BindView(R.id.rlSubject0)
    RelativeLayout rlSubject0;
    @BindView(R.id.rlSubject1)
    RelativeLayout rlSubject1;
    @BindView(R.id.rlSubject2)
    RelativeLayout rlSubject2;
    @BindView(R.id.rlSubject3)
    RelativeLayout rlSubject3;
    @BindView(R.id.rlSubject4)
    RelativeLayout rlSubject4;
    @BindView(R.id.tvStudyDesc1)
    TextView tvStudyDesc1;
    @BindView(R.id.tvStudyDesc2)
    TextView tvStudyDesc2;
    @BindView(R.id.tvStudyDesc3)
    TextView tvStudyDesc3;
    @BindView(R.id.tvDate)
    TextView tvDate;
    @BindView(R.id.tvYesterday)
    TextView tvYesterday;
    @BindView(R.id.tvToday)
    TextView tvToday;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvUserDesc)
    TextView tvUserDesc;
    @BindView(R.id.tvStudySubject0)
    TextView tvStudySubject0;
    @BindView(R.id.tvStudySubject1)
    TextView tvStudySubject1;
    @BindView(R.id.tvStudySubject2)
    TextView tvStudySubject2;
    @BindView(R.id.tvStudySubject3)
    TextView tvStudySubject3;
    @BindView(R.id.tvStudySubject4)
    TextView tvStudySubject4;
    @BindView(R.id.tvStudyTime0)
    TextView tvStudyTime0;
    @BindView(R.id.tvStudyTime1)
    TextView tvStudyTime1;
    @BindView(R.id.tvStudyTime2)
    TextView tvStudyTime2;
    @BindView(R.id.tvStudyTime3)
    TextView tvStudyTime3;
    @BindView(R.id.tvStudyTime4)
    TextView tvStudyTime4;
    @BindView(R.id.ivBg)
    ConstraintLayout ivBg;
    @BindView(R.id.tvLatelySeven)
    TextView tvLatelySeven;

    /**
     * Pie slice and row colours, matched by index. Because there are five entries, both bind
     * methods cap the rows and slices they show at five, even if the model holds more items.
     */
    private String[] subjectColors = {"#FC3FAD", "#FFD001", "#FF921B", "#45FA95", "#27C3FB"};
    /**
     * Rows, names and times are kept in three lists filled in the same order in initView, so index
     * i in each list belongs to the same row. The bind methods rely on this when they show or hide
     * rows by index.
     */
    private List<RelativeLayout> rlSubjects = new ArrayList<>();
    private List<TextView> tvSubjects = new ArrayList<>();
    private List<TextView> tvSubjectTimes = new ArrayList<>();


    /**
     * Uses requestType 2, which initView treats as the default and shows with the tvToday tab
     * selected.
     */
    public static StudyShareDialogFragment newInstance() {
        return newInstance(2);
    }

    /**
     * Personal mode is marked by requestCode 4097. requestType is passed on to the first
     * loadStudyData call and picks the initially selected tab: 3 selects tvLatelySeven, and every
     * other value selects tvToday.
     */
    public static StudyShareDialogFragment newInstance(int requestType) {
        StudyShareDialogFragment dialogFragment = new StudyShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 4097);
        bundle.putInt("requestType", requestType);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    /**
     * Group mode is marked by requestCode 4098. No requestType is stored, so initView falls back
     * to 2. groupId is only read by loadStudyData when requestCode is 4098.
     */
    public static StudyShareDialogFragment newGroupInstance(String groupId) {
        StudyShareDialogFragment dialogFragment = new StudyShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("requestCode", 4098);
        bundle.putString("groupId", groupId);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }


    /**
     * Either 4097 (personal) or 4098 (group). It is read from the arguments in initView and
     * checked again on every loadStudyData call.
     */
    private int requestCode;
    private RxPermissions permissionRequester;
    private ShareViewModel viewModel;
    /**
     * Holds only the most recent permission request. onDestroy disposes it so a late grant cannot
     * reach shareView after the fragment is gone.
     */
    private Disposable permissionDisposable;
    /**
     * Stays null for personal instances, because only newGroupInstance puts the "groupId" key into
     * the arguments.
     */
    private String groupId;

    @Override
    protected void initView() {
        // A missing argument falls back to personal mode (4097).
        requestCode = getArguments().getInt("requestCode", 4097);
        if (getArguments().containsKey("groupId")) {
            groupId = getArguments().getString("groupId");
        }
        int requestType = 2;
        if (getArguments().containsKey("requestType")) {
            requestType = getArguments().getInt("requestType");
        }

        // The tab highlight is set here without a load; the matching load happens at the end of
        // initView with the same requestType.
        if (requestType == 3) {
            tvLatelySeven.setSelected(true);
        } else {
            tvToday.setSelected(true);
        }

        permissionRequester = new RxPermissions(getActivity());

        // The status bar height is used twice: it is subtracted from the available height and
        // added as ivBg's top margin, so the card starts below the status bar.
        int statusBarHeight = DensityUtil.getStatusBarHeight(context);

        // 按屏幕可用高度计算缩放比例
        double temp = (DensityUtil.getScreenHeight() - (DensityUtil.dp2px(145.0f + 82.0f) + statusBarHeight));
        // The card is designed for a 409dp-tall area. The ratio is the screen height minus 227dp
        // of fixed space and the status bar, divided by 409dp. Example, assuming dp2px gives 3px
        // per dp: (2340 − (681 + 72)) / 1227 = 1587 / 1227 ≈ 1.29, then rounded by
        // MathUtils.round. A ratio below 1 shrinks every size scaled below.
        double ratio = Double.valueOf(MathUtils.round(temp / DensityUtil.dp2px(409.0f)));
        DebugLog.i("ratio ---- " + ratio);

        ConstraintLayout.LayoutParams topParams = (ConstraintLayout.LayoutParams) ivBg.getLayoutParams();
        topParams.topMargin = statusBarHeight;
        ivBg.setLayoutParams(topParams);

        ConstraintLayout.LayoutParams ivAvatarParams = (ConstraintLayout.LayoutParams) ivAvatar.getLayoutParams();
        // Margins are multiplied by the ratio on top of their layout values. Widths and heights
        // are instead set from fixed dp sizes times the ratio. Calling this block twice would
        // therefore scale the margins twice.
        ivAvatarParams.width = (int) (ivAvatarParams.width * ratio);
        // The height copies the already scaled width, so the avatar stays square.
        ivAvatarParams.height = ivAvatarParams.width;
        ivAvatarParams.topMargin = (int) (ivAvatarParams.topMargin * ratio);
        ivAvatar.setLayoutParams(ivAvatarParams);

        ConstraintLayout.LayoutParams llGroupInfoParams = (ConstraintLayout.LayoutParams) llGroupInfo.getLayoutParams();
        llGroupInfoParams.height = (int) (DensityUtil.dp2px(119.0f) * ratio);
        llGroupInfoParams.width = (int) (DensityUtil.dp2px(194.0f) * ratio);
        llGroupInfoParams.topMargin = (int) (llGroupInfoParams.topMargin * ratio);
        llGroupInfo.setLayoutParams(llGroupInfoParams);

        LinearLayout.LayoutParams tvNickNameParams = (LinearLayout.LayoutParams) tvNickName.getLayoutParams();
        tvNickNameParams.topMargin = (int) (tvNickNameParams.topMargin * ratio);
        tvNickName.setLayoutParams(tvNickNameParams);
        // Text sizes are set in sp from fixed base sizes times the ratio, so they track the same
        // scale as the layout boxes.
        tvNickName.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (9.2 * ratio));

        LinearLayout.LayoutParams tvUserDescParams = (LinearLayout.LayoutParams) tvUserDesc.getLayoutParams();
        tvUserDescParams.width = (int) (DensityUtil.dp2px(124.0f) * ratio);
        tvUserDescParams.height = (int) (DensityUtil.dp2px(26.0f) * ratio);
        tvUserDescParams.topMargin = (int) (tvUserDescParams.topMargin * ratio);
        tvUserDesc.setLayoutParams(tvUserDescParams);
        tvUserDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (8.6 * ratio));

        tvStudyTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (13.5 * ratio));
        tvMindTotalTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (13.5 * ratio));
        tvEncourageCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (13.5 * ratio));

        ConstraintLayout.LayoutParams pieViewParams = (ConstraintLayout.LayoutParams) pieView.getLayoutParams();
        pieViewParams.width = (int) (DensityUtil.dp2px(75.0f) * ratio);
        pieViewParams.height = (int) (DensityUtil.dp2px(75.0f) * ratio);
        pieViewParams.topMargin = (int) (pieViewParams.topMargin * ratio);
        pieViewParams.leftMargin = (int) (pieViewParams.leftMargin * ratio);
        pieView.setLayoutParams(pieViewParams);

        ConstraintLayout.LayoutParams pileLayoutParams = (ConstraintLayout.LayoutParams) pileLayout.getLayoutParams();
        pileLayoutParams.bottomMargin = (int) (pileLayoutParams.bottomMargin * ratio);
        pileLayout.setLayoutParams(pileLayoutParams);

        ConstraintLayout.LayoutParams ivStudyHoleParams = (ConstraintLayout.LayoutParams) ivStudyHole.getLayoutParams();
        ivStudyHoleParams.topMargin = (int) (ivStudyHoleParams.topMargin * ratio);
        ivStudyHoleParams.width = (int) (DensityUtil.dp2px(90.0f) * ratio);
        ivStudyHoleParams.height = ivStudyHoleParams.width;
        ivStudyHole.setLayoutParams(ivStudyHoleParams);

        // Only the first subject row gets scaled side margins; rows 1–4 keep their layout values.
        ConstraintLayout.LayoutParams rlSubject0Params = (ConstraintLayout.LayoutParams) rlSubject0.getLayoutParams();
        rlSubject0Params.leftMargin = (int) (rlSubject0Params.leftMargin * ratio);
        rlSubject0Params.rightMargin = (int) (rlSubject0Params.rightMargin * ratio);
        rlSubject0.setLayoutParams(rlSubject0Params);

        rlSubjects.add(rlSubject0);
        rlSubjects.add(rlSubject1);
        rlSubjects.add(rlSubject2);
        rlSubjects.add(rlSubject3);
        rlSubjects.add(rlSubject4);

        tvSubjects.add(tvStudySubject0);
        tvSubjects.add(tvStudySubject1);
        tvSubjects.add(tvStudySubject2);
        tvSubjects.add(tvStudySubject3);
        tvSubjects.add(tvStudySubject4);

        tvSubjectTimes.add(tvStudyTime0);
        tvSubjectTimes.add(tvStudyTime1);
        tvSubjectTimes.add(tvStudyTime2);
        tvSubjectTimes.add(tvStudyTime3);
        tvSubjectTimes.add(tvStudyTime4);

        // All five name and time labels share the 8.6sp base size; both loops run over the full
        // lists, including rows hidden later.
        for (int i = 0; i < tvSubjects.size(); i++) {
            tvSubjects.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (8.6 * ratio));
        }

        for (int i = 0; i < tvSubjectTimes.size(); i++) {
            tvSubjectTimes.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (8.6 * ratio));
        }

        // The observer must be registered for the mode's LiveData before the first load. Group
        // mode also swaps the background and relabels the three stat captions, because the group
        // model fills those views with different figures.
        viewModel = LViewModelProviders.of(this, ShareViewModel.class);
        if (requestCode == 4098) {
            ivBg.setBackgroundResource(R.drawable.study_group_share_bg);
            tvStudyDesc1.setText("学习总人数");
            tvStudyDesc2.setText("人均每天学习");
            tvStudyDesc3.setText("互相加油数");
            viewModel.getGroupShareData().observe(this, (GroupStudyShareModel groupShareModel) -> bindGroupModel(groupShareModel));
            loadStudyData(requestType);
        } else {
            viewModel.getShareInfoData().observe(this,
                    (StudyShareInfoModel personalShareModel) -> bindPersonalModel(personalShareModel));
            loadStudyData(requestType);
        }
    }

    /**
     * Forwards the observed group result unchanged; no extra handling for null happens here.
     */
    private void bindGroupModel(GroupStudyShareModel groupStudyShareModel) {
        bindGroupShareInfo(groupStudyShareModel);
    }

    /**
     * Forwards the observed personal result unchanged; bindPersonalShareInfo ignores null.
     */
    private void bindPersonalModel(StudyShareInfoModel studyShareInfoModel) {
        bindPersonalShareInfo(studyShareInfoModel);
    }

    /**
     * 数据展示
     */
    private void bindPersonalShareInfo(StudyShareInfoModel data) {
        // A null result leaves every view showing its previous content.
        if (data != null) {
            tvDate.setText(data.getFromDate() + " ～ " + data.getToDate());
            ImageLoader.loadAvatar(ivAvatar, data.getHeadImg(), data.getGender());
            tvNickName.setText(data.getNickName());
            tvUserDesc.setText(data.getShareInfo());
            tvStudyTotalTime.setText(data.getWeekLearnInfo());
            tvMindTotalTime.setText(data.getWeekFocusLearnInfo());
            tvEncourageCount.setText(data.getEncourageStr());
            if (!CollectionUtils.isEmpty(data.getSubjectList())) {
                pieView.setVisibility(View.VISIBLE);
                ivStudyHole.setVisibility(View.GONE);
                List<PieInfo> pieInfos = new ArrayList<>();
                List<StudyShareInfoModel.SubjectModel> subjects = data.getSubjectList();
                // Caps the rows at the number of colours. Example: 7 subjects give totalSize 5, so
                // subjects 5 and 6 are neither drawn in the pie nor listed.
                int totalSize = subjects.size() > subjectColors.length ? subjectColors.length : subjects.size();
                // 学科对应数据展示
                for (int index = 0; index < totalSize; index++) {
                    StudyShareInfoModel.SubjectModel subject = subjects.get(index);
                    // The slice size comes from the subject's time value; the label is empty
                    // because labels are switched off below.
                    pieInfos.add(new PieInfo(subject.getTime(), "", Color.parseColor(subjectColors[index])));

                    RelativeLayout rlSubject = rlSubjects.get(index);
                    rlSubject.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlSubject.getLayoutParams();
                    // The vertical gap shrinks as the row count grows so more rows fit. Example: 3
                    // rows give dp2px(1.5) + dp2px(1.0) above and below each row; 1 row gives
                    // dp2px(1.5) + dp2px(3.0).
                    params.topMargin = DensityUtil.dp2px(1.5f) + DensityUtil.dp2px(4.0f - totalSize);
                    params.bottomMargin = DensityUtil.dp2px(1.5f) + DensityUtil.dp2px(4.0f - totalSize);
                    rlSubject.setLayoutParams(params);

                    tvSubjects.get(index).setText(subject.getSubject());
                    tvSubjectTimes.get(index).setText(subject.getTimeStr());
                }

                // Rows left over from an earlier, longer result must be hidden, because the views
                // are reused each time a date tab reloads.
                if (rlSubjects.size() - totalSize > 0) {
                    for (int i = totalSize; i < rlSubjects.size(); i++) {
                        rlSubjects.get(i).setVisibility(View.GONE);
                    }
                }
                pieView.setData(pieInfos)
                        .setShowLabel(false)
                        .setScale(1.0f)
                        .show();
            } else {
                // With no subjects, the pie is replaced by the ivStudyHole image and every row is
                // hidden.
                pieView.setVisibility(View.GONE);
                ivStudyHole.setVisibility(View.VISIBLE);
                for (RelativeLayout rlSubject : rlSubjects) {
                    rlSubject.setVisibility(View.GONE);
                }
            }

            // An empty togetherInfo keeps whatever text the view already had, including text from
            // a previous date tab.
            if (!TextUtils.isEmpty(data.getTogetherInfo())) {
                tvStudyTogetherCount.setText(data.getTogetherInfo());
            }

            // 头像加载
            pileLayout.removeAllViews();
            FrameLayout.LayoutParams headParams;
            SuperTextView superTextView;
            if (!CollectionUtils.isEmpty(data.getHeadImgList())) {
                int headImgSize = data.getHeadImgList().size();
                for (int i = 0; i < headImgSize; i++) {
                    StudyShareInfoModel.HeadImgModel headImgModel = data.getHeadImgList().get(i);
                    // A null entry adds no view, but its index still advances the offset, leaving
                    // a gap in the pile.
                    if (headImgModel != null) {
                        headParams = new FrameLayout.LayoutParams(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F),
                                com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F));
                        // Each 20dp avatar is shifted right by 10dp per index, so neighbours
                        // overlap by half. Example: index 3 sits at 30dp.
                        headParams.leftMargin = headParams.leftMargin + com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F) * i;
                        ImageView imageView = new ImageView(this.getContext());
                        imageView.setLayoutParams(headParams);

                        ImageLoader.loadAvatar(imageView, headImgModel.getHeadImg(), headImgModel.getGender());
                        pileLayout.addView(imageView);
                    }

                    // After the last avatar, a round "+N" badge is added one slot further right if
                    // total exceeds the listed avatars. Example: 3 avatars with total 8 give a
                    // "+5" badge at 30dp.
                    if (i == headImgSize - 1) {
                        if (data.getTotal() - headImgSize > 0) {
                            headParams = new FrameLayout.LayoutParams(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F),
                                    com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F));
                            headParams.leftMargin = headParams.leftMargin + com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F) * headImgSize;
                            superTextView = new SuperTextView(this.getContext());
                            superTextView.setCorner((float) com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F));
                            superTextView.setSolid(ColorUtils.getColor(R.color.white));
                            superTextView.setText("+" + (data.getTotal() - headImgSize));
                            // 17 is the value of Gravity.CENTER, centring the count inside the
                            // badge.
                            superTextView.setGravity(17);
                            superTextView.setTextColor(ColorUtils.getColor(R.color.color_5E728F));
                            superTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7.4f);
                            superTextView.setLayoutParams(headParams);
                            pileLayout.addView(superTextView);
                        }
                    }
                }
            } else {
                // With no avatars, five placeholder images are drawn 13dp apart, which is a wider
                // spacing than the 10dp used for real avatars.
                for (int i = 0; i < 5; i++) {
                    headParams = new FrameLayout.LayoutParams(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F),
                            com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F));
                    headParams.leftMargin = headParams.leftMargin + com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(13.0F) * i;
                    ImageView imageView = new ImageView(this.getContext());
                    imageView.setImageResource(R.drawable.pic_study_empty);
                    imageView.setLayoutParams(headParams);
                    pileLayout.addView(imageView);
                }
            }
        }
    }


    /**
     * 数据展示
     */
    private void bindGroupShareInfo(GroupStudyShareModel data) {
        // A null result leaves the previous content in place. The group card reuses the personal
        // views: the cover goes in the avatar, the group name in the nickname, and the member
        // count and average time in the two time stats.
        if (data != null) {
            tvDate.setText(data.getFromDate() + " ～ " + data.getToDate());
            // The cover is loaded with rounded corners rather than through loadAvatar, which the
            // personal card uses.
            ImageLoader.loadRoundImage(ivAvatar, data.getCover(), ColorUtils.getDimensionPixelSize(R.dimen.dp_5));
            tvNickName.setText(data.getGroupName());
            tvUserDesc.setText(data.getShareInfo());
            tvStudyTotalTime.setText(data.getTotalNumber());
            tvMindTotalTime.setText(data.getAverageTime());
            tvEncourageCount.setText(data.getEncourageStr());
            if (!CollectionUtils.isEmpty(data.getUserList())) {
                pieView.setVisibility(View.VISIBLE);
                ivStudyHole.setVisibility(View.GONE);
                List<PieInfo> pieInfos = new ArrayList<>();
                List<GroupStudyShareModel.StudyUserModel> userList = data.getUserList();
                // Group members take the place of subjects in the pie and rows, capped at five by
                // the number of colours.
                int totalSize = userList.size() > subjectColors.length ? subjectColors.length : userList.size();
                // 成员对应数据展示
                for (int index = 0; index < totalSize; index++) {
                    GroupStudyShareModel.StudyUserModel user = userList.get(index);
                    pieInfos.add(new PieInfo(user.getTime(), "", Color.parseColor(subjectColors[index])));

                    RelativeLayout rlSubject = rlSubjects.get(index);
                    rlSubject.setVisibility(View.VISIBLE);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rlSubject.getLayoutParams();
                    params.topMargin = DensityUtil.dp2px(1.5f) + DensityUtil.dp2px(4.0f - totalSize);
                    params.bottomMargin = DensityUtil.dp2px(1.5f) + DensityUtil.dp2px(4.0f - totalSize);
                    rlSubject.setLayoutParams(params);

                    TextView tvSubject = tvSubjects.get(index);
                    TextView tvSubjectTime = tvSubjectTimes.get(index);
                    // Text colours are set on both branches because the rows are reused. A row
                    // that last showed the current user in the highlight colour must be reset to
                    // white for another member.
                    if (UserSession.isSelf(user.getUserId())) {
                        tvSubject.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
                        tvSubjectTime.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
                        tvSubject.setText("我自己");
                    } else {
                        tvSubject.setTextColor(ColorUtils.getColor(R.color.white));
                        tvSubjectTime.setTextColor(ColorUtils.getColor(R.color.white));
                        // The nickname is passed through EditTextUtils.ellipsize with 5 to keep it
                        // within the narrow row.
                        tvSubject.setText(EditTextUtils.ellipsize(user.getNickName(), 5));
                    }

                    tvSubjectTime.setText(user.getTimeStr());
                }

                // Hides rows left over from a previous result that had more members.
                if (rlSubjects.size() - totalSize > 0) {
                    for (int i = totalSize; i < rlSubjects.size(); i++) {
                        rlSubjects.get(i).setVisibility(View.GONE);
                    }
                }
                pieView.setData(pieInfos)
                        .setShowLabel(false)
                        .setScale(1.0f)
                        .show();
            } else {
                pieView.setVisibility(View.GONE);
                ivStudyHole.setVisibility(View.VISIBLE);
                for (RelativeLayout rlSubject : rlSubjects) {
                    rlSubject.setVisibility(View.GONE);
                }
            }

            // An empty value keeps the earlier text in the view.
            if (!TextUtils.isEmpty(data.getTogetherInfo())) {
                tvStudyTogetherCount.setText(data.getTogetherInfo());
            }

            // 头像加载
            pileLayout.removeAllViews();
            FrameLayout.LayoutParams headParams;
            SuperTextView superTextView;
            // Avatar pile built the same way as in the personal card: 20dp icons at 10dp steps,
            // then a "+N" badge when total exceeds the list size.
            if (!CollectionUtils.isEmpty(data.getHeadImgList())) {
                int headImgSize = data.getHeadImgList().size();
                for (int i = 0; i < headImgSize; i++) {
                    GroupStudyShareModel.HeadImgModel headImgModel = data.getHeadImgList().get(i);
                    if (headImgModel != null) {
                        headParams = new FrameLayout.LayoutParams(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F),
                                com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F));
                        headParams.leftMargin = headParams.leftMargin + com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F) * i;
                        ImageView imageView = new ImageView(this.getContext());
                        imageView.setLayoutParams(headParams);

                        ImageLoader.loadAvatar(imageView, headImgModel.getHeadImg(), headImgModel.getGender());
                        pileLayout.addView(imageView);
                    }

                    if (i == headImgSize - 1) {
                        if (data.getTotal() - headImgSize > 0) {
                            headParams = new FrameLayout.LayoutParams(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F),
                                    com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F));
                            headParams.leftMargin = headParams.leftMargin + com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F) * headImgSize;
                            superTextView = new SuperTextView(this.getContext());
                            superTextView.setCorner((float) com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10.0F));
                            superTextView.setSolid(ColorUtils.getColor(R.color.white));
                            superTextView.setText("+" + (data.getTotal() - headImgSize));
                            superTextView.setGravity(17);
                            superTextView.setTextColor(ColorUtils.getColor(R.color.color_5E728F));
                            superTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 7.4f);
                            superTextView.setLayoutParams(headParams);
                            pileLayout.addView(superTextView);
                        }
                    }
                }
            } else {
                // Placeholder pile used when the group result has no avatars.
                for (int i = 0; i < 5; i++) {
                    headParams = new FrameLayout.LayoutParams(com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F),
                            com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(20.0F));
                    headParams.leftMargin = headParams.leftMargin + com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(13.0F) * i;
                    ImageView imageView = new ImageView(this.getContext());
                    imageView.setImageResource(R.drawable.pic_study_empty);
                    imageView.setLayoutParams(headParams);
                    pileLayout.addView(imageView);
                }
            }
        }
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_study_share_fragment;
    }


    @OnClick(R.id.tvCancel)
    public void onCancelClick() {
        dismissDialog();
    }

    @OnClick({R.id.ivWx, R.id.ivWxCircle, R.id.ivQQ, R.id.ivQzone, R.id.ivSavePic})
    public void onViewClick(View v) {
        // Storage permission is needed because captureView writes the card image to disk. If the
        // permission was already granted, sharing starts at once; otherwise it starts only from
        // the permission result.
        if (!permissionRequester.isGranted(permission.WRITE_EXTERNAL_STORAGE)) {
            // Each click replaces the stored Disposable, so onDestroy can only dispose the latest
            // request.
            permissionDisposable = permissionRequester
                    .request(permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(granted -> onPermissionResult(v, granted));
        } else {
            shareView(v);
        }
    }

    /**
     * A denial is silent: no share happens and no message is shown.
     */
    private void onPermissionResult(View v, Boolean granted) throws Exception {
        if (granted) {
            shareView(v);
        }
    }

    @OnClick({R.id.tvYesterday, R.id.tvToday, R.id.tvLatelySeven})
    public void onDateClick(View v) {
        if (v.getId() == R.id.tvYesterday) {
            tvYesterday.setSelected(true);
            tvToday.setSelected(false);
            tvLatelySeven.setSelected(false);
            loadStudyData(1);
        } else if (v.getId() == R.id.tvLatelySeven) {
            tvYesterday.setSelected(false);
            tvToday.setSelected(false);
            tvLatelySeven.setSelected(true);
            loadStudyData(3);
        } else {
            tvYesterday.setSelected(false);
            tvLatelySeven.setSelected(false);
            tvToday.setSelected(true);
            loadStudyData(2);
        }
    }

    /**
     * Picks the ViewModel call from requestCode fixed in initView. Results arrive through the
     * observer registered there, not as a return value.
     */
    private void loadStudyData(int requestType) {
        if (requestCode == 4098) {
            viewModel.loadGroupShareInfo(groupId, requestType);
        } else {
            viewModel.loadShareInfo(requestType);
        }
    }

    /**
     * 分享到微信好友、朋友圈，QQ好友，QQ空间 和 保存图片
     */
    private void shareView(View v) {
        // ivBg is the view rendered to the image, and only the save button asks captureView to
        // also copy it into the gallery.
        String imgPath = captureView(ivBg, v.getId() == R.id.ivSavePic);
        // A null path (write failed) or an empty path (gallery copy could not be made) both
        // end here. No share is started in either case.
        if (TextUtils.isEmpty(imgPath)) {
            ToastUtils.show("分享图片生成失败，请重试");
            return;
        }

        ShareModel shareModel = new ShareModel();
        // Both the share targets and save reach here only with a non-empty path; shareObjectType
        // is set to 2 for every target.
        shareModel.img = imgPath;
        shareModel.shareObjectType = 2;
        switch (v.getId()) {
            case R.id.ivWx:
                AnalyticsAgent.onEvent("share_study_weixin");
                ShareManager.getInstance().share(getActivity(), shareModel, "wechatFriends");
                break;
            case R.id.ivWxCircle:
                AnalyticsAgent.onEvent("share_study_wxcircle");
                ShareManager.getInstance().share(getActivity(), shareModel, "wechatMoment");
                break;
            case R.id.ivQQ:
                AnalyticsAgent.onEvent("share_study_qq");
                ShareManager.getInstance().share(getActivity(), shareModel, "qqFriends");
                break;
            case R.id.ivQzone:
                AnalyticsAgent.onEvent("share_study_qzone");
                ShareManager.getInstance().share(getActivity(), shareModel, "qqZone");
                break;
            // Saving needs no ShareManager call; the gallery copy was already made in captureView,
            // so the dialog just closes.
            case R.id.ivSavePic:
                AnalyticsAgent.onEvent("share_study_save_pic");
                ToastUtils.show("保存成功");
                dismissDialog();
                break;
            default:
                break;
        }
    }


    /**
     * @param save 是否保存到图库
     */
    private String captureView(View view, boolean save) {
        // The bitmap uses the view's current size, so the view must already be laid out. A zero
        // width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        File bitmapFile;
        try {
            // The image always goes to the app's picture directory first under a unique name. A
            // write failure returns null, which shareView treats as a failure.
            bitmapFile = BitmapLoader.saveBitmap(bitmap, StorageUtils.getPictureDir(), StringUtils2.getUniqueName() + "_share" + ".png");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        // The gallery copy goes into DCIM/Camera under a millisecond timestamp name, and is then
        // registered with MediaStore so gallery apps can list it. Every failure on this path
        // returns "" after a toast.
        if (save) {
            try {
                File folderFile = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator);
                if (!folderFile.exists()) {
                    if (!folderFile.mkdirs()) {
                        return "";
                    }
                }
                String fileName = System.currentTimeMillis() + ".jpg";
                File target = new File(folderFile, fileName);
                if (FileUtils.copyFile(bitmapFile, target)) {
                    ContentValues values = new ContentValues(2);
                    values.put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg");
                    values.put(MediaStore.Images.ImageColumns.DATA, target.getAbsolutePath());
                    context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                    ToastUtils.show("保存成功");
                } else {
                    ToastUtils.show("保存失败");
                    return "";
                }
            } catch (Exception e) {
                ToastUtils.show("保存失败");
                return "";
            }
        }
        // On success the path of the first written file is returned, not the gallery copy.
        return bitmapFile.getAbsolutePath();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no permission request was ever made because the permission was already
        // granted.
        if (permissionDisposable != null) {
            permissionDisposable.dispose();
        }
    }


}
