/*
 * Shows the currently bound phone number passed in through the arguments, with a button that opens
 * ChangePhoneFragment to change it. newInstance stores the number under "phone", and
 * parseArguments reads it back with an empty-string default. The root layout swallows touches so
 * they don't fall through to the page underneath.
 */
package com.bralerix.youth.ui.fragment.personal_center.bind;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;

/**
 * 绑定手机号
 */

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.tvPhone)
    TextView tvPhone;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    String phone;

    public static BindPhoneFragment newInstance(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void parseArguments(Bundle arguments) {
        // A missing argument becomes "", so the label then shows no number.
        phone = arguments.getString("phone", "");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).build().setVisible(true).setTitle("绑定手机号")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                });
    }


    @Override
    protected void initData() {

        // 拦截触摸事件，避免穿透到下层页面
        llParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes every touch event on the root layout, including those on
                // empty areas of this page.
                return true;
            }
        });

        // %s is replaced by phone, so an empty value leaves only the label text.
        tvPhone.setText(String.format("当前绑定的手机号：%s", phone));
    }

    @OnClick(R.id.tvConfirm)
    public void onClickNext() {
        startFragment(ChangePhoneFragment.newInstance());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_bind_phone;
    }
}
