/*
 * A guide screen that the user leaves with a single tap on the ivBtm view. launch starts it from
 * any Context with an explicit intent, and the generated binding routes the tap to onClickEnter.
 * onClickEnter picks the next screen from two stored checks: the main screen only when the invite
 * check passes and a user is logged in, otherwise the login module. On either path it then records
 * the guide as shown and finishes, so the guide is not left under the next screen.
 */
package com.bralerix.youth.ui.activity.splash;

import android.content.Context;
import android.content.Intent;

import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.uiframework.base.BaseActivity;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;

public class NewGuiderActivity extends BaseActivity {
    public static void launch(Context mContext) {
        Intent mIntent = new Intent();
        mIntent.setClass(mContext, NewGuiderActivity.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_new_guider;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {

    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }


    @OnClick(R.id.ivBtm)
    public void onClickEnter() {
        // Both the invite check and the login check must pass to reach the main screen; failing
        // either one leads to the same login screen.
        if (LocalConfig.isInviteVerified()) {
            if (UserSession.isLogin()) {
                MainActivity.restart(context);
            } else {
                LoginModuleActivity.start(context);
            }
        } else {
            LoginModuleActivity.start(context);
        }
        // Runs on both paths, after the next activity has been started and before this one
        // finishes.
        LocalConfig.markGuideShown();
        finish();
    }
}
