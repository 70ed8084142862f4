/*
 * An "about" screen with three entries: a community page, the privacy agreement, and a chat with
 * an official account read from session state. The title bar's back action either finishes the
 * host activity or pops this fragment, depending on the back-stack depth. The root layout consumes
 * every touch that reaches it.
 */
package com.bralerix.youth.ui.fragment.personal_center.about;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.session.AppSessionState;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;
import com.bralerix.youth.nim.ui.activity.P2PMessageActivity;
import com.bralerix.youth.ui.activity.login.fragment.RechargeAgreementFragment;
import com.bralerix.youth.ui.fragment.personal_center.community.CommunityFragment;

public class AboutFragment extends BaseFragment {

    @BindView(R.id.llParent)
    LinearLayout llParent;


    public static AboutFragment newInstance() {
        Bundle args = new Bundle();

        AboutFragment fragment = new AboutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("关于Youth").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With one back-stack entry or fewer, the activity is finished rather than popped;
                // for example, a count of 1 calls finish and a count of 2 calls goBack.
                if (AboutFragment.this.activity.getSupportFragmentManager().getBackStackEntryCount()<=1){
                    AboutFragment.this.activity.finish();
                }else {
                    goBack();
                }
            }
        });
    }

    @Override
    protected void initView() {
        // Touches that reach the root layout are marked handled here, so they are not passed on to
        // views beneath it.
        llParent.setOnTouchListener((v, event) -> consumeTouch(v, event));
    }

    // Swallows all touches on the root layout
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    @OnClick({R.id.cvStandard, R.id.cvAgreement, R.id.cvAsk})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.cvStandard:
                startFragment(CommunityFragment.newInstance());
                break;
            case R.id.cvAgreement:
                // Opens the agreement screen with TYPE_PRIVACY as its type.
                startFragment(RechargeAgreementFragment.newInstance(RechargeAgreementFragment.TYPE_PRIVACY));
                break;
            case R.id.cvAsk:
                // If this session value is missing or empty, tapping the entry does nothing at
                // all.
                String officialAccount = AppSessionState.getString("im_official_business");
                if (!TextUtils.isEmpty(officialAccount)) {
                    P2PMessageActivity.startAskingChat(context, officialAccount);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about;
    }
}
