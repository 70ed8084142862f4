/*
 * Hosts a RechargeAgreementFragment in flParent. The agreement type comes from the "type" int
 * extra.
 */
package com.bralerix.youth.ui.activity.login;

import android.content.Intent;

import com.bx.uiframework.base.BaseActivity;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.login.fragment.RechargeAgreementFragment;

public class AgreementActivity extends BaseActivity {

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        // Without a "type" extra, the user agreement is shown.
        int type = getIntent().getIntExtra("type", RechargeAgreementFragment.TYPE_USER_AGREEMENT);
        loadRootFragment(R.id.flParent, RechargeAgreementFragment.newInstance(type));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }
}
