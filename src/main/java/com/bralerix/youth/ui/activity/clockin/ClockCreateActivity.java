/*
 * Lets the user name a new record label and choose whether to pin it, then asks ClockInViewModel
 * to create it. onClickDone validates the trimmed name, disables the button and sends the request.
 * onLabelCreated handles the reply: it posts ClockLabelCreateEvent, then either returns the label
 * to the caller or opens MoodPublishActivity, and finishes. An empty reply leaves the screen open
 * and makes the button clickable again.
 */
package com.bralerix.youth.ui.activity.clockin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.data.viewmodel.ClockInViewModel;
import com.bralerix.youth.event.ClockLabelCreateEvent;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

public class ClockCreateActivity extends QiSiBaseActivity {

    @BindView(R.id.swSetTop)
    public Switch swSetTop;
    @BindView(R.id.etClockName)
    public EditText etClockName;
    @BindView(R.id.btnDone)
    public Button btnDone;

    private ClockInViewModel viewModel;
    /**
     * True only when launched through startForResult; it decides whether a created label is
     * returned or opened for publishing.
     */
    private boolean needResult = false;
    /**
     * Captured at submit time, so the event posted later reports the switch state at submission,
     * even if the switch is changed while the request is pending.
     */
    private boolean setTop;


    public static void start(Context context) {
        context.startActivity(new Intent(context, ClockCreateActivity.class));
    }

    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, ClockCreateActivity.class);
        intent.putExtra("needResult", true);
        // Request code 200 is the value ClockInListActivity.onActivityResult checks before passing
        // the result on.
        activity.startActivityForResult(intent, 200);
    }

    @Override
    protected void parseIntent(Intent intent) {
        needResult = intent.getBooleanExtra("needResult", false);
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .setTitle("新建我的记录").showBack(true);
    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, ClockInViewModel.class);
        viewModel.getLabelCreatedLiveData().observe(this, this::onLabelCreated);
    }

    private void onLabelCreated(String label) {
        // A null or empty label is treated as failure: nothing is posted and the screen stays
        // open.
        if (!TextUtils.isEmpty(label)) {
            EventBus.getDefault().post(new ClockLabelCreateEvent(label, setTop));
            // The caller reads the new label from the "label" extra, the same key
            // ClockInListActivity uses for a picked label.
            if (needResult) {
                Intent intent = new Intent();
                intent.putExtra("label", label);
                setResult(RESULT_OK, intent);
            } else {
                MoodPublishActivity.start(context, label);
            }
            finish();
        }
        // Runs on both paths, so after a failed request the user can submit again.
        btnDone.setClickable(true);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.layout_clock_create;
    }

    @OnClick(R.id.btnDone)
    public void onClickDone() {
        // Trimmed first, so a name such as "  a " counts as one character and is rejected by the
        // length check.
        String label = etClockName.getText().toString().trim();
        if (TextUtils.isEmpty(label)) {
            ToastUtils.show("记录名称不能为空");
            return;
        }
        // length counts characters, so a two-character name in any script passes.
        if (label.length() < 2) {
            ToastUtils.show("记录名称不能少于2个字");
            return;
        }
        // Disabled until onLabelCreated replies, so repeated taps cannot send duplicate create
        // requests.
        btnDone.setClickable(false);
        setTop = swSetTop.isChecked();
        viewModel.createLabel(label, setTop);
    }
}
