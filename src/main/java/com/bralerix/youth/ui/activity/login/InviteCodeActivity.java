/*
 * Collects an invite code before the user can reach login. The confirm tap rejects empty input,
 * drops fast repeat taps, and submits the code through InviteCodeViewModel. When the view model's
 * result LiveData fires, onInviteSuccess saves the submitted code to LocalConfig, opens
 * LoginModuleActivity and finishes this screen. The view model and keyboard listener are set up in
 * initToolbar, and the click handlers rely on them being there.
 */
package com.bralerix.youth.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.util.ClickGuard;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.config.KeyboardStatusConfig;
import com.bralerix.youth.viewmodel.user.InviteCodeViewModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.utils.DialogUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class InviteCodeActivity extends QiSiBaseActivity {

    @BindView(R.id.edtInviteCode)
    EditText edtInviteCode;

    /**
     * Created in initToolbar and used by onClickConfirm, so initToolbar must run before the first
     * confirm tap.
     */
    InviteCodeViewModel inviteCodeViewModel;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, InviteCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initToolbar() {
        inviteCodeViewModel = LViewModelProviders.of(this, InviteCodeViewModel.class);
        inviteCodeViewModel.getInviteResult().observe(this, this::onInviteSuccess);
        // While the keyboard is showing, the hint is cleared and the cursor shown. When it hides,
        // the hint comes back and the cursor is hidden.
        KeyboardUtil.attach(this, new KeyboardStatusConfig(), new KeyboardUtil.OnKeyboardShowingListener() {
            @Override
            public void onKeyboardShowing(boolean isShow) {
                if (isShow){
                    edtInviteCode.setHint("");
                    edtInviteCode.setCursorVisible(true);
                }else {
                    edtInviteCode.setHint("填写邀请码/暗号");
                    edtInviteCode.setCursorVisible(false);
                }
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_invite_code;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Text of the last submitted code. onInviteSuccess saves this field, so it must still hold the
     * submitted value when the result arrives; a later confirm overwrites it.
     */
    private String inviteCode;

    private void onInviteSuccess(BaseNullModel v) {
        LocalConfig.saveInviteCode(inviteCode);
        LoginModuleActivity.start(this);
        finish();
    }

    @OnClick(R.id.iv_confirm)
    public void onClickConfirm(View view) {
        inviteCode = edtInviteCode.getText().toString();
        // The empty check runs before ClickGuard, so empty input shows the toast without
        // consulting the fast-click guard.
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.show("请输入邀请码");
            return;
        }

        if (ClickGuard.isFastClick()) {
            return;
        }

        inviteCodeViewModel.submitInviteCode(inviteCode);
    }

    @OnClick(R.id.tvAskFor)
    public void onAskFor(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        // A confirm dialog with the text explaining how to get a code and a single button label;
        // the last argument is null.
        DialogUtils.createConfirmDialog(context, "如何获得邀请码", "邀请码可以向已经在使用Youth的小伙伴索要，填写后即可进入Youth。", "知道了", null).show();
    }
}
