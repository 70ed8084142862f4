/*
 * Report form: the user picks one reason row, may type a description and attach a screenshot, then
 * confirms to send viewModel.report. The factory methods store a reportType and optionally a
 * dynamicId or roomId, and parseArguments reads them back. initData collects the reason rows, sets
 * up single-choice selection and lets configureForType adjust the layout. onConfirm checks the
 * input and maps reportType to a numeric category code and a target id. Once a report result is
 * observed, a toast is shown and goBack runs, which finishes a hosting ReportActivity.
 */
package com.bralerix.youth.ui.activity.chat_setting.chat_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.helper.ImagePickHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.activity.report.ReportActivity;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.weight.ColumnView;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class ChatSettingReportFragment extends BaseFragment {

    @BindView(R.id.llParent)
    LinearLayout llParent;
    @BindView(R.id.llCParent)
    LinearLayout llCParent;
    @BindView(R.id.ivChatImg)
    ImageView ivChatImg;
    @BindView(R.id.editReport)
    EditText editReport;
    @BindView(R.id.tvContentLength)
    TextView tvContentLength;
    @BindView(R.id.svParent)
    ScrollView svParent;
    @BindView(R.id.llReport)
    LinearLayout llReport;
    private String userId;
    /**
     * The list order follows the child order in llParent; a row's position plus one is the reason
     * code sent with the report.
     */
    List<ColumnView> reportItems = new ArrayList<>();
    /**
     * A value of -1 means no reason has been chosen yet; onConfirm refuses to submit in that
     * state.
     */
    int selectedIndex = -1;
    private String imageUrl;
    private long roomId;
    /**
     * dynamicId and roomId stay 0 unless the arguments carry them.
     */
    private long dynamicId ;
    private int reportType;
    private AddFriendViewModel viewModel;

    public static ChatSettingReportFragment newInstance(String userId) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("reportType", 1001);
        ChatSettingReportFragment fragment = new ChatSettingReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Any int is accepted here. Types outside 1001 to 1005 pass onConfirm's checks but send
     * nothing.
     */
    public static ChatSettingReportFragment newInstanceWithType(String userId, int reportType) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putInt("reportType", reportType);
        ChatSettingReportFragment fragment = new ChatSettingReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ChatSettingReportFragment newDynamicInstance(String userId, long dynamicId) {
        Bundle args = new Bundle();
        args.putLong("dynamicId", dynamicId);
        args.putString("userId", userId);
        args.putInt("reportType", 1002);
        ChatSettingReportFragment fragment = new ChatSettingReportFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static ChatSettingReportFragment newRoomInstance(String userId, long roomId) {
        Bundle args = new Bundle();
        args.putLong("roomId", roomId);
        args.putString("userId", userId);
        args.putInt("reportType", 1005);
        ChatSettingReportFragment fragment = new ChatSettingReportFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static ChatSettingReportFragment newCommentInstance(String userId, long dynamicId) {
        Bundle args = new Bundle();
        args.putLong("dynamicId", dynamicId);
        args.putString("userId", userId);
        args.putInt("reportType", 1003);
        ChatSettingReportFragment fragment = new ChatSettingReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // Without a reportType key the type defaults to 1001. Keys that are absent leave the
        // fields at null or 0.
        reportType = arguments.getInt("reportType", 1001);
        if (arguments.containsKey("userId")) userId = arguments.getString("userId", "");
        if (arguments.containsKey("dynamicId")) dynamicId = arguments.getLong("dynamicId", 0);
        if (arguments.containsKey("roomId")) roomId = arguments.getLong("roomId", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_report;
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("举报").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    @Override
    protected void initData() {
        // Returning true consumes touches on llCParent that no child handles, so they do not pass
        // on to views behind it.
        llCParent.setOnTouchListener((v, event) -> consumeTouch(v, event));
        viewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        viewModel.getReportResult().observe(this, model -> onReportSuccess(model));
        // Only direct ColumnView children are collected, so other children do not shift the reason
        // indexes.
        for (int i = 0; i < llParent.getChildCount(); i++) {
            if (llParent.getChildAt(i) instanceof ColumnView) {
                ColumnView child = (ColumnView) llParent.getChildAt(i);
                reportItems.add(child);
            }
        }
        int j = 0;
        for (; j < reportItems.size(); j++) {
            ColumnView item = reportItems.get(j);
            // The index is copied into a final local so the anonymous listener can capture it.
            int index = j;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Example: with row 2 selected, tapping row 0 resets row 2 to icon_choose_def,
                    // marks row 0 with icon_choose and sets selectedIndex to 0. Tapping the
                    // selected row again keeps it selected.
                    if (selectedIndex != -1) {
                        ColumnView prev = reportItems.get(selectedIndex);
                        prev.setRightDraw(ContextCompat.getDrawable(context, R.drawable.icon_choose_def));
                    }
                    selectedIndex = index;
                    item.setRightDraw(ContextCompat.getDrawable(context, R.drawable.icon_choose));
                }
            });
        }
        configureForType(reportType);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the soft keyboard whenever the screen stops, for example when the image picker
        // opens or the user leaves.
        KeyboardUtil.hideKeyboard(editReport);
    }

    private void configureForType(int reportType) {
        // Types 1002 and 1003 hide llReport with INVISIBLE, which keeps its space, and start a
        // counter out of 200: 50 characters show "150". Other types show llReport and get no
        // counter.
        if(reportType!=1003&&reportType!=1002) {
            llReport.setVisibility(View.VISIBLE);
        }else {
            llReport.setVisibility(View.INVISIBLE);
            editReport.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    tvContentLength.setText((200 - s.length()) + "");
                }
            });
        }
    }

    private void onReportSuccess(BaseNullModel model) {
        ToastUtils.show(R.string.report_success);
        goBack();
    }


    /**
     * When hosted by ReportActivity, the whole activity closes instead of popping back within it.
     */
    @Override
    public void goBack() {
        if (activity instanceof ReportActivity) {
            activity.finish();
        } else {
            super.goBack();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so ImagePickHelper can finish its pick and upload flow and run the
        // callback.
        ImagePickHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.ivChatImg)
    public void onClick() {
        // Cropping is off. After a successful upload, imageUrl is stored and previewed; onConfirm
        // uses it to require a screenshot.
        ImagePickHelper.getInstance().setCrop(false).pickImage(this, new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                imageUrl = url;
                ImageLoader.load(ivChatImg, url);
            }
        }).show(getChildFragmentManager());
    }

    @OnClick(R.id.tvConfirm)
    public void onConfirm() {
        if (selectedIndex == -1) {
            ToastUtils.show("你还没有选择违规选项哦～");
            return;
        }
        String content = EditTextUtils.getText(editReport);
        // Type 1002 skips the screenshot check and sends category 1 with the dynamicId as text;
        // imageUrl may still be null.
        if (reportType == 1002) {
            viewModel.report(userId, selectedIndex + 1, imageUrl, content, 1, String.valueOf(dynamicId));
            return;
        }
        // Every other type needs an uploaded screenshot before anything is sent.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.show("你还没有上传截图哦～");
            return;
        }
        // Mapping: 1001 and 1004 send category 5 with an empty target, 1003 sends 2 with
        // dynamicId, and 1005 sends 6 with roomId.
        if (reportType == 1001) {
            viewModel.report(userId, selectedIndex + 1, imageUrl, content, 5, "");
        }else if(reportType == 1003){
            viewModel.report(userId, selectedIndex + 1, imageUrl, content, 2, String.valueOf(dynamicId));
        }else if(reportType == 1004){
            viewModel.report(userId, selectedIndex + 1, imageUrl, content, 5, "");
        }else if(reportType == 1005){
            viewModel.report(userId, selectedIndex + 1, imageUrl, content, 6, String.valueOf(roomId));
        }
    }

    /**
     * Always returns true, whatever the event.
     */
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }
}
