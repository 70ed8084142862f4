/*
 * Account security screen: shows the bound phone number on the bind row, opens a phone-binding
 * screen from that row, and asks for confirmation before deactivating the account. Deactivation
 * goes through UserInfoViewModel.logoff(). The success result arrives on the logoff LiveData
 * observed in initData. The handler then shows a toast, clears the local session through
 * AccountHelper.logout() and opens the login activity. The parent layout consumes every touch that
 * reaches it.
 */
package com.bralerix.youth.ui.fragment.personal_center.account;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.helper.AccountHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindFragment;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindPhoneFragment;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.weight.ColumnView;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * @info 账号安全
 */
public class AccountFragment extends BaseFragment {

    /**
     * Assigned in initData. The confirm button of the deactivation dialog calls logoff() on it, so
     * initData must have run before that dialog can be confirmed.
     */
    UserInfoViewModel viewModel;

    @BindView(R.id.cvBind)
    ColumnView cvBind;
    @BindView(R.id.llParent)
    LinearLayout llParent;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account;
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("账号安全").setBackListener(v -> {
            //返回
            goBack();
        });
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // swallow touches on the parent layout
        llParent.setOnTouchListener(AccountFragment::onParentTouch);
        // The fragment is the lifecycle owner, so onLogoffSuccess runs only while the fragment is
        // at least started and stops being called once it is destroyed.
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getLogoffLiveData().observe(this, this::onLogoffSuccess);
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The number is read again on every visibility change. A number bound in a screen started
        // from here therefore shows once the user comes back.
        cvBind.setRightText(UserSession.getInstance().getPhone());
    }

    /**
     * 注销成功
     */
    private void onLogoffSuccess(BaseNullModel model) {
        ToastUtils.show("注销成功");
        AccountHelper.logout();
        LoginModuleActivity.start(activity);
    }

    /**
     * Returning true marks each touch on llParent as consumed, so it goes no further. Child views
     * still receive their touches first.
     */
    private static boolean onParentTouch(View v, MotionEvent event) {
        return true;
    }

    @OnClick({R.id.cvAccount, R.id.cvBind})
    public void onClickLogoff(View view) {
        switch (view.getId()) {
            case R.id.cvAccount:
                // No cancel listener is passed, and only the confirm button sends the logoff
                // request. What follows a successful request is handled in onLogoffSuccess.
                DialogUtils.createConfirmDialog(activity, "警告", R.color.color_FF4C73, "注销后，该账户的所有信息，包括心情，评论，好友关系，私聊关系及聊天记录等，均将清除且无法恢复，请谨慎操作。", "取消", "确定注销", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewModel.logoff();
                    }
                }).show();
                break;
            case R.id.cvBind:
                // If a phone is already bound, BindPhoneFragment opens with the current number.
                // Otherwise BindFragment opens so one can be bound.
                if (UserSession.isPhoneBound()) {
                    startFragment(BindPhoneFragment.newInstance(UserSession.getInstance().getPhone()));
                } else {
                    startFragment(BindFragment.newInstance());
                }
                break;
            default:
                break;
        }
    }
}
