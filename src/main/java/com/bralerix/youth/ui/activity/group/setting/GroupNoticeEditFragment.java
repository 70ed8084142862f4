/*
 * Edits one text of a group: its notice when eventType is 4, or its introduction when eventType is
 * 10, starting from the text passed in as "content". A text watcher keeps a trimmed copy of the
 * input and enables the title bar's 完成 button only when that copy differs from the original.
 * Confirming saves through GroupSettingViewModel. The save result, observed as LiveData, ends in
 * finishWithResult, which posts a GroupEvent with the event type and saved text and closes the
 * screen. initTitleBar must run before initView, which uses the title bar it builds.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;

import org.greenrobot.eventbus.EventBus;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 小组通知编辑
 */
public class GroupNoticeEditFragment extends BaseFragment {

    private String groupId;
    /**
     * This is the text shown when the screen opened. currentNotice is compared with it to decide
     * whether anything changed.
     */
    private String originalNotice;
    /**
     * This is the trimmed editor text. It starts equal to the original, so confirming without
     * edits returns the original unchanged.
     */
    private String currentNotice;
    /**
     * A value of 4 selects notice mode and 10 selects introduction mode. Any other value sets no
     * title, hint or save observer.
     */
    private int eventType;

    private TitleBarBuilder titleBar;
    TextView confirmText;

    @BindView(R.id.etNotice)
    EditText etNotice;

    private GroupSettingViewModel viewModel;

    public static GroupNoticeEditFragment newInstance(String groupId, String notice, int eventType) {
        GroupNoticeEditFragment fragment = new GroupNoticeEditFragment();
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        args.putString("content", notice);
        args.putInt("groupEvent", eventType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_notice_edit;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        groupId = arguments.getString("groupId");
        originalNotice = arguments.getString("content");
        eventType = arguments.getInt("groupEvent");
        currentNotice = originalNotice;
    }

    @Override
    protected void initTitleBar() {

        // The 完成 text starts in the same grey that updateConfirmState uses for its disabled state.
        titleBar = TitleBarBuilder.with(this).showBack(true)
                .setBackListener(v -> onCloseClick(v))
                .setRightText("完成", R.color.color_A5AFB5, v -> onConfirmClick(v));

        // The reference is kept so the text watcher can enable and recolour the confirm text.
        confirmText = titleBar.getRightTextView();
    }

    private void onCloseClick(View view) {
        goBack();
    }

    private void onConfirmClick(View v) {
        // Unchanged text finishes at once without any save request.
        if (TextUtils.equals(originalNotice, currentNotice)) {
            finishWithResult(currentNotice);
        } else {
            // A changed notice first needs a publish confirmation, while a changed introduction is
            // saved directly. In both cases the screen closes only when the matching save LiveData
            // emits.
            if (eventType == 4) {
                DialogUtils.createConfirmDialog(activity, "确认发布", "该公告发布后会通知所有小组成员", "取消", "发布",
                        null, view -> saveNotice(view)).show();
            } else if (eventType == 10) { // 小组介绍
                viewModel.updateIntro(groupId, currentNotice);
            }
        }
    }

    private void saveNotice(View view) {
        viewModel.publishNotice(groupId, currentNotice);
    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        if (eventType == 4) {
            titleBar.setTitle("小组通知");
            etNotice.setHint("小组通知用于发布小组规范、小组活动等信息");
            viewModel.getNoticeSaveData().observe(this, groupId -> onNoticeSaved(groupId));
        } else if (eventType == 10) {
            titleBar.setTitle("小组介绍");
            // Only the introduction is capped, at 200 characters.
            etNotice.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
            etNotice.setHint("写下关于小组的介绍，让伙伴们快速了解小组");
            viewModel.getIntroSaveData().observe(this, s -> onIntroSaved(s));
        }

        // The original text is set before the watcher is attached, so filling the editor does not
        // count as an edit or bring up a clear dialog.
        if (!TextUtils.isEmpty(originalNotice)) {
            etNotice.setText(originalNotice);
        }

        etNotice.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Trimming makes whitespace-only edits count as no change. For example, original
                // "abc" and typed "abc " give equal texts, so the button stays disabled.
                currentNotice = s.toString().trim();
                if (!TextUtils.isEmpty(originalNotice)) {
                    // Emptying a non-empty original disables the button and asks whether to clear.
                    // Accepting saves an empty string through the same view model call as a normal
                    // save, so the screen closes when that save is reported.
                    if (TextUtils.isEmpty(currentNotice)) {
                        updateConfirmState(false);
                        if (eventType == 4) {
                            DialogUtils.createConfirmDialog(activity, "确定清空群公告？", ColorUtils.getString(R.string.cancel),
                                    "清空", null, view -> clearNotice(view)).show();
                        } else if (eventType == 10) {
                            DialogUtils.createConfirmDialog(activity, "确定清空房间介绍？", ColorUtils.getString(R.string.cancel),
                                    "清空", null, view -> clearIntro(view)).show();
                        }
                    } else {
                        updateConfirmState(!TextUtils.equals(currentNotice, originalNotice));
                    }
                } else {
                    // With no original text, no clear dialog is shown. The button follows whether
                    // the trimmed text differs from the original.
                    updateConfirmState(!TextUtils.equals(currentNotice, originalNotice));
                }
            }

            private void clearNotice(View view) {
                viewModel.publishNotice(groupId, "");
            }

            private void clearIntro(View view) {
                viewModel.updateIntro(groupId, "");
            }
        });
    }

    private void onNoticeSaved(String data) {
        finishWithResult(data);
    }

    private void onIntroSaved(String data) {
        finishWithResult(data);
    }


    private void updateConfirmState(boolean enabled) {
        confirmText.setEnabled(enabled);
        confirmText.setTextColor(ColorUtils.getColor(enabled ? R.color.color_39BBFF : R.color.color_A5AFB5));
    }

    private void finishWithResult(String result) {
        // Posts the mode's eventType together with the text, then hides the keyboard before
        // goBack.
        EventBus.getDefault().post(new GroupEvent(eventType, result));
        KeyboardUtil.hideKeyboard(etNotice);
        goBack();
    }

}
