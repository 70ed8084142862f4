/*
 * Shows two privacy switches, for shake and location, plus entries to a block list and a
 * friend-question editor. The arguments carry the current question and two flags where 0 means on,
 * and initView sets the switches from them. Each toggle stores the new boolean in LocalConfig's
 * local model and sends an UpdateInfoModel through UserInfoViewModel, and every result that the
 * view model emits shows a toast. The flags and the question are kept in fields so that leaving by
 * back press or by the title-bar back button hands them to the caller as result 101. The question
 * field is also refreshed when the question editor returns.
 */
package com.bralerix.youth.ui.fragment.personal_center.intimity;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.fragment.personal_center.blacklist.BlackListFragment;
import com.bralerix.youth.ui.fragment.personal_center.info.UpdateUserIceFragment;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class IntimityFragment extends BaseFragment {

    /**
     * Shake and location state in the server's encoding: 0 when the switch is on, 1 when it is
     * off, and -1 if the argument was missing.
     */
    int shakeFlag;
    int localFlag;

    @BindView(R.id.swShake)
    Switch swShake;

    @BindView(R.id.swLocal)
    Switch swLocal;

    /**
     * Current friend question; it is passed to the question editor and returned to the caller on
     * exit.
     */
    String question;

    /**
     * isShake and isLocal use the same 0-on, 1-off encoding as the fields, so passing 0 shows a
     * checked switch.
     */
    public static IntimityFragment newInstance(String question, int isShake, int isLocal) {
        Bundle args = new Bundle();
        args.putString("question", question);
        args.putInt("isShake", isShake);
        args.putInt("isLocal", isLocal);
        IntimityFragment fragment = new IntimityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    UserInfoViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intimity;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // A missing flag reads as -1, which initView treats like 1, so the switch starts off.
        question = bundle.getString("question");
        shakeFlag = bundle.getInt("isShake", -1);
        localFlag = bundle.getInt("isLocal", -1);
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("隐私设置").setBackListener(v -> goBack());
    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getUpdateInfoResult().observe(this, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel baseModel) {
                showSaveSuccess(baseModel);
            }
        });

        // The checked state is set before the listeners below are attached, so this initial setup
        // sends no update and does not touch the local model.
        if (shakeFlag == 0) {
            swShake.setChecked(true);
        } else {
            swShake.setChecked(false);
        }
        if (localFlag == 0) {
            swLocal.setChecked(true);
        } else {
            swLocal.setChecked(false);
        }

        // Each toggle does three things in order: it updates the flag returned on exit, saves the
        // boolean in the local model, and posts only the changed field to the server with checked
        // mapped to 0, so turning the switch on sends shakeOpen = 0.
        swShake.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                shakeFlag = 0;
            } else {
                shakeFlag = 1;
            }
            BaseLocalModel baseModel = LocalConfig.getLocalModel();
            baseModel.shakeOpen = isChecked;
            LocalConfig.saveLocalModel(baseModel);
            UpdateInfoModel model = new UpdateInfoModel();
            model.shakeOpen = isChecked ? 0 : 1;
            viewModel.updateUserInfo(model);
        });
        swLocal.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                localFlag = 0;
            } else {
                localFlag = 1;
            }
            BaseLocalModel baseModel = LocalConfig.getLocalModel();
            baseModel.locationOpen = isChecked;
            LocalConfig.saveLocalModel(baseModel);
            UpdateInfoModel model = new UpdateInfoModel();
            // Uses the same inverted mapping as the shake switch, sent in the fixedOsitionOpen
            // field, while the local model stores the boolean in locationOpen.
            model.fixedOsitionOpen = isChecked ? 0 : 1;
            viewModel.updateUserInfo(model);
        });
    }

    /**
     * Both exit paths build the same result bundle with code 101, so the caller gets the latest
     * flags and question whichever way the user leaves.
     */
    @Override
    public boolean onBackPressed() {
        Bundle bundle = new Bundle();
        bundle.putInt("isShake", shakeFlag);
        bundle.putInt("isLocal", localFlag);
        bundle.putString("question", question);
        setFragmentResult(101, bundle);
        return super.onBackPressed();
    }

    @Override
    public void goBack() {
        Bundle bundle = new Bundle();
        bundle.putInt("isShake", shakeFlag);
        bundle.putInt("isLocal", localFlag);
        bundle.putString("question", question);
        setFragmentResult(101, bundle);
        super.goBack();
    }


    @OnClick({R.id.cvBlack, R.id.clFriendQues})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.cvBlack:
                BlackListFragment fragment1 = new BlackListFragment();
                startFragment(fragment1);
                break;
            case R.id.clFriendQues:
                // Started for result with code 101; onFragmentResult below reads the edited
                // question back.
                UpdateUserIceFragment fragment2 = UpdateUserIceFragment.newInstance(question);
                startForResult(fragment2, 101);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        super.onFragmentResult(requestCode, resultCode, bundle);
        // The question changes only when both codes are 101; a result without the key sets it to
        // an empty string.
        if (requestCode == 101 && resultCode == 101) {
            question = bundle.getString("question", "");
        }
    }

    //保存成功
    private void showSaveSuccess(BaseNullModel baseModel) {
        // The response model is not inspected, so any emitted value shows the same toast.
        ToastUtils.show( "修改成功");
    }
}
