/*
 * Edits the user's nickname. The screen is pre-filled from the "tagertName" argument and shows how
 * many of 15 characters remain as the user types. The "完成" action in the title bar checks the text
 * and sends it in an UpdateInfoModel through UserInfoViewModel. When the view model's
 * update-result LiveData emits, the new name is returned to UpdateUserInfoFragment under
 * nameResult and the screen closes. initView must run before the title bar action is used, because
 * that is where viewModel is created.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class UpdateUserNickNameFragment extends BaseFragment {
    @BindView(R.id.edit_name)
    EditText editText;
    @BindView(R.id.tvListener)
    TextView tvListener;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    UserInfoViewModel viewModel;
    /**
     * Starts as the argument value and is replaced by the typed text on each submit;
     * onUpdateResult sends whatever it holds at that point.
     */
    String nickName;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_user_nick_name;
    }

    /**
     * The key "tagertName" must match the one read in parseArguments and the one written in
     * onUpdateResult.
     */
    public static UpdateUserNickNameFragment newInstance(String tagertVal) {
        Bundle args = new Bundle();
        args.putString("tagertName", tagertVal);
        UpdateUserNickNameFragment fragment = new UpdateUserNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        // A missing argument becomes "", so the isEmpty check in initView skips pre-filling.
        nickName = arguments.getString("tagertName", "");
    }

    @Override
    protected void initTitleBar() {

        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle("更改名字")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                })
                .setRightText("完成", v -> submitNickName(v));
    }

    private void submitNickName(View v) {
        // This guard covers the case where the views are not bound when the title bar action
        // fires.
        if (editText == null || editText.getText() == null) {
            ToastUtils.show("操作失败,请稍后重试");
            return;
        }
        // nickName is replaced before validation, so it holds the typed text even when one of the
        // checks below rejects it.
        nickName = editText.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("请输入昵称");
            return;
        }

        // The first check catches "", and this one catches text made only of spaces, such as "
        // ". The untrimmed text is what gets submitted, so " Ann " is sent with its spaces.
        if (TextUtils.isEmpty(nickName.trim())) {
            ToastUtils.show("昵称不能为空格");
            return;
        }


        UpdateInfoModel updateInfoModel = new UpdateInfoModel();
        updateInfoModel.nickName = nickName;
        updateInfoModel.visable = 0;
        viewModel.updateUserInfo(updateInfoModel);
    }

    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("change_name");
        // Every touch on llParent is consumed, so touches never reach the views beneath it.
        llParent.setOnTouchListener((v, event) ->
                onLayoutTouch(v, event)
        );
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (tvListener != null) {
                    // The counter shows the characters left out of 15, for example 11 for "Anna".
                    // Nothing here limits the length, so 18 characters would show -3.
                    int num = 15 - s.length();
                    tvListener.setText(num + "");
                }
            }
        });
        // The watcher is added before this setText, so pre-filling also updates the counter.
        if (!TextUtils.isEmpty(nickName)) {
            editText.setText(nickName);
        }
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        // The observer is tied to the fragment's lifecycle, so results are delivered only while
        // the fragment is active.
        viewModel.getUpdateInfoResult().observe(this, baseNullModel -> onUpdateResult(baseNullModel));
    }

    /**
     * The emitted model is never read, so every emission is treated as success: nickName is sent
     * back and the screen closes.
     */
    private void onUpdateResult(BaseNullModel baseNullModel) {
        Bundle bundle = new Bundle();
        bundle.putString("tagertName", nickName);
        setFragmentResult(UpdateUserInfoFragment.nameResult, bundle);
        goBack();

    }

    @Override
    public void onStop() {
        super.onStop();
        // The keyboard is hidden whenever the screen stops, so it does not stay open over the
        // previous screen after goBack.
        KeyboardUtil.hideKeyboard(rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the onPageStart call in initView, so the analytics page "change_name"
        // spans from view setup until the fragment is destroyed.
        AnalyticsAgent.onPageEnd("change_name");
    }

    // Consumes every touch on the layout so it does not reach views underneath
    private static boolean onLayoutTouch(View v, MotionEvent el) {
        return true;
    }
}
