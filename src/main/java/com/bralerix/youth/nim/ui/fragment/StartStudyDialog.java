/*
 * Shows a bottom dialog where the user picks a subject, a study duration and focus or normal mode
 * for a group, then asks the view model to start a study session. initData reads the group id,
 * subscribes to the view model's start result and study config, and requests the config. The
 * loaded lists feed two tag flows, whose adapters update selectedSubject and selectedStudyTime.
 * Pressing start may pass through tip dialogs before reaching startStudy, which builds a
 * StartStudyModel. The view model's result then reaches the registered listener and closes the
 * dialog.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.custom.constant.StudyMode;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.team.ChatTeamViewModel;
import com.bralerix.youth.model.team.StartStudyModel;
import com.bralerix.youth.model.team.StudyConfigModel;
import com.bralerix.youth.model.team.StudyTimeConfig;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.utils.DialogUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 开始学习弹窗
 */
public class StartStudyDialog extends BaseDialogFragment {

    @BindView(R.id.flowSubject)
    TagFlowLayout flowSubject;
    @BindView(R.id.flowTime)
    TagFlowLayout flowTime;
    @BindView(R.id.swStudyMind)
    Switch swStudyMind;
    @BindView(R.id.swRingOff)
    Switch swRingOff;

    /**
     * Set only from the arguments in initData; getArguments() is not null-checked there, so the
     * dialog must be created through newInstance.
     */
    private String groupId;
    /**
     * Refers to the loaded subject list with the custom entry appended last; both the adapter and
     * createSubjectView treat the last index as the custom slot.
     */
    private List<String> subjectList;
    private List<StudyTimeConfig> studyTimeConfigs;
    /**
     * Set to the first loaded duration and null until a config with a non-empty duration list
     * arrives; onStartStudy rejects a null value with a toast.
     */
    private StudyTimeConfig selectedStudyTime;
    /**
     * Null until the user taps a subject; startStudy sends it unchanged, so a session can start
     * with no subject.
     */
    private String selectedSubject;
    private OnStartStudyListener startStudyListener;
    /**
     * Written by startStudy from the focus switch just before the request is built.
     */
    private int studyMode;
    private LayoutInflater inflater;
    private ChatTeamViewModel viewModel;


    /**
     * Stores the group id under "groupId", the key initData reads back.
     */
    public static StartStudyDialog newInstance(String groupId) {
        StartStudyDialog dialog = new StartStudyDialog();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_start_study;
    }

    @Override
    protected void initData() {
        inflater = LayoutInflater.from(context);
        Bundle args = getArguments();
        groupId = args.getString("groupId");
        viewModel = LViewModelProviders.of(this, ChatTeamViewModel.class);
        // Observers are bound to this dialog's lifecycle, so results stop arriving once it is
        // destroyed.
        viewModel.getStartStudyResult().observe(this, this::onStartStudySuccess);
        viewModel.loadStudyConfig();
        viewModel.getStudyConfig().observe(this, this::onStudyConfigLoaded);
        // The listener is attached before setChecked, so if the switch starts unchecked, turning
        // it on writes true to the preference. The switch is therefore on each time the dialog
        // opens.
        swRingOff.setOnCheckedChangeListener(StartStudyDialog::onRingOffChanged);
        swRingOff.setChecked(true);
    }

    /**
     * Runs for every start result. It logs the event and dismisses even when the model is null,
     * but only a non-null model reaches the listener.
     */
    private void onStartStudySuccess(StartStudyModel model) {
        AnalyticsAgent.onEvent("StartLearnInLearnGroup");
        if (model != null && startStudyListener != null) {
            startStudyListener.onStartStudy(model);
        }
        dismissDialog();
    }

    /**
     * label is the switch's checked state, saved under "key_study_over_ring" on every toggle.
     */
    private static void onRingOffChanged(CompoundButton buttonView, boolean label) {
        PreferenceUtils.put("key_study_over_ring", label);
    }

    /**
     * Each non-empty list gets a trailing custom entry before its flow is built; the entry is
     * added to the list object the model returns.
     */
    private void onStudyConfigLoaded(StudyConfigModel model) {
        if (!CollectionUtils.isEmpty(model.getSubjectList())) {
            subjectList = model.getSubjectList();
            subjectList.add("自定义");
            setupSubjectFlow(subjectList);
        }
        if (!CollectionUtils.isEmpty(model.getLearnConfigList())) {
            studyTimeConfigs = model.getLearnConfigList();
            // The first duration is read before the custom entry (id -1) is appended, so the
            // default is always a real config.
            selectedStudyTime = studyTimeConfigs.get(0);
            studyTimeConfigs.add(new StudyTimeConfig(-1L, "自定义"));
            setupTimeFlow(studyTimeConfigs);
        }
    }

    private void setupSubjectFlow(List<String> subjectList) {
        flowSubject.setAdapter(new TagAdapter<String>(subjectList) {
            @Override
            public View getView(FlowLayout parent, int position, String element) {
                return createSubjectView(flowSubject, element, position);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // The last position is the custom slot. Once the course dialog returns a subject,
                // that subject replaces the slot's entry and becomes selected. For example, [Math,
                // Custom] becomes [Math, Physics], with Physics highlighted and carrying the edit
                // icon; tapping it again reopens the dialog.
                if (position == subjectList.size() - 1) {
                    CourseSetDialogFragment courseSetDialogFragment = CourseSetDialogFragment.newInstance(true);
                    courseSetDialogFragment.setOnCourseSetListener(subject -> {
                        selectedSubject = subject;
                        subjectList.remove(subjectList.size() - 1);
                        subjectList.add(subject);
                        notifyDataChanged();
                    });
                    courseSetDialogFragment.show(getChildFragmentManager());
                } else {
                    selectedSubject = getItem(position);
                    // Redraws every tag so createSubjectView moves the highlight to the new
                    // selection.
                    notifyDataChanged();
                }
            }
        });
    }

    private void setupTimeFlow(List<StudyTimeConfig> studyTimeList) {
        flowTime.setAdapter(new TagAdapter<StudyTimeConfig>(studyTimeList) {
            @Override
            public View getView(FlowLayout parent, int position, StudyTimeConfig element) {
                return createTimeView(flowTime, element);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);
                // The last position is the custom duration entry with id -1.
                if (position == studyTimeList.size() - 1) {
                    CustomStudyTimeDialog studyTimeDialog = CustomStudyTimeDialog.newInstance();
                    studyTimeDialog.show(getChildFragmentManager());
                    studyTimeDialog.setOnTimeSelectListener(time -> {
                        for (StudyTimeConfig config : studyTimeConfigs) {
                            // The picked value is multiplied by ten and compared with each
                            // config's minute time. A pick of 3 selects an existing config whose
                            // getMinuteTime() is 30. If none matches, the custom entry itself is
                            // selected, relabelled with the pick, and its time is set to 30.
                            if (time * 10 == config.getMinuteTime()) {
                                selectedStudyTime = config;
                                notifyDataChanged();
                                // Leaves only the listener lambda, skipping the custom-entry
                                // update below.
                                return;
                            }
                        }
                        selectedStudyTime = getItem(position);
                        selectedStudyTime.setInfo(time + "番茄");
                        selectedStudyTime.setTime(time * 10);
                        notifyDataChanged();
                    });
                } else {
                    selectedStudyTime = getItem(position);
                    notifyDataChanged();
                }
            }
        });
    }

    /**
     * Highlights the tag whose text equals selectedSubject. The last position also gets an edit
     * icon, blue when selected. Views are inflated fresh on every notifyDataChanged.
     */
    private View createSubjectView(FlowLayout parent, String element, int position) {
        View view = inflater.inflate(R.layout.item_flow_study_element, parent, false);
        TextView tvLabelName = view.findViewById(R.id.tvLabelName);
        tvLabelName.setText(element);
        if (TextUtils.equals(selectedSubject, element)) {
            view.setBackgroundResource(R.drawable.flow_item_select_bg);
            tvLabelName.setTextColor(ColorUtils.getColor(R.color.white));
            if (position == subjectList.size() - 1) {
                tvLabelName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_small_edit_blue, 0);
            }
        } else {
            view.setBackgroundResource(R.drawable.label_select_bg);
            tvLabelName.setTextColor(ColorUtils.getColor(R.color.color_5E728F));
            if (position == subjectList.size() - 1) {
                tvLabelName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_small_edit, 0);
            }
        }
        return view;
    }

    /**
     * Selection is matched by id, so the custom entry is highlighted while it is the selected one.
     * selectedStudyTime must already be set, which onStudyConfigLoaded ensures before building
     * this flow.
     */
    private View createTimeView(FlowLayout parent, StudyTimeConfig element) {
        View view = inflater.inflate(R.layout.item_flow_study_element, parent, false);
        TextView tvLabelName = view.findViewById(R.id.tvLabelName);
        tvLabelName.setText(element.getInfo());
        if (selectedStudyTime.getId() == element.getId()) {
            view.setBackgroundResource(R.drawable.flow_item_select_bg);
            tvLabelName.setTextColor(ColorUtils.getColor(R.color.white));
            if (element.getId() == -1) {
                tvLabelName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_small_edit_blue, 0);
            }
        } else {
            view.setBackgroundResource(R.drawable.label_select_bg);
            tvLabelName.setTextColor(ColorUtils.getColor(R.color.color_5E728F));
            if (element.getId() == -1) {
                tvLabelName.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_small_edit, 0);
            }
        }
        return view;
    }

    @OnClick(R.id.tvStartStudy)
    public void onStartStudy() {
        // Ignores repeated taps that come in quick succession.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (selectedStudyTime == null) {
            ToastUtils.show("请选择学习时长");
            return;
        }
        boolean mindMode = swStudyMind.isChecked();
        if (mindMode) {
            // In focus mode inside a voice room, only a notice is shown and no session starts.
            if (RoomManager.isInRoom()) {
                DialogUtils.createConfirmDialog(context, "你当前还在连麦房内", "专注学习模式需先关闭连麦房，如想边连麦边学习，可关闭专注模式", "好的", null).show();
            } else {
                // The tip keeps appearing until the handler that stores false runs; both handlers
                // go on to startStudy.
                if (PreferenceUtils.getBoolean("key_start_mind_study_tip_121", true)) {
                    DialogUtils.createConfirmDialog(context, "提示", "专注学习时不能离开Youth当前界面哦（切入后台超过5分钟也会停止学习）", "不再提示", "OK", this::onMindTipConfirmed, this::onMindTipCancelled).show();
                } else {
                    startStudy();
                }
            }

        } else {
            if (PreferenceUtils.getBoolean("key_start_normal_study_tip_121", true)) {
                DialogUtils.createConfirmDialog(context, "提示", "确保学习体验，建议在手机后台任务中锁定Youth，让Youth不被系统回收（被回收会停止学习）", "不再提示", "OK", this::onNormalTipConfirmed, this::onNormalTipCancelled).show();
            } else {
                startStudy();
            }
        }
    }

    /**
     * Stores false so the focus-mode tip is skipped on later starts, then starts the session.
     */
    private void onMindTipConfirmed(View view) {
        PreferenceUtils.put("key_start_mind_study_tip_121", false);
        startStudy();
    }

    private void onMindTipCancelled(View view) {
        startStudy();
    }

    /**
     * Same as the focus-mode handler, but for the normal-mode tip flag.
     */
    private void onNormalTipConfirmed(View view) {
        PreferenceUtils.put("key_start_normal_study_tip_121", false);
        startStudy();
    }

    private void onNormalTipCancelled(View view) {
        startStudy();
    }

    /**
     * Reads the mode from the switch again because this can run after a tip dialog. The request
     * goes to the view model, and the result returns through onStartStudySuccess.
     */
    private void startStudy() {
        boolean mindMode = swStudyMind.isChecked();
        if (mindMode) {
            studyMode = StudyMode.STUDY_MIND.getMode();
        } else {
            studyMode = StudyMode.STUDY_NORMAL.getMode();
        }
        StartStudyModel startStudyModel = new StartStudyModel();
        startStudyModel.setGroupId(groupId);
        startStudyModel.setStudyTime(selectedStudyTime);
        startStudyModel.setStudyMode(studyMode);
        startStudyModel.setSubject(selectedSubject);
        viewModel.startStudy(startStudyModel);
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        dismissDialog();
    }

    /**
     * Receives the model delivered by a successful start request.
     */
    public interface OnStartStudyListener {
        void onStartStudy(StartStudyModel model);
    }

    public void setOnStartStudyListener(OnStartStudyListener listener) {
        this.startStudyListener = listener;
    }
}
