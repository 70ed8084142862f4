/*
 * Runs the gender step of the login setup flow, shown as page "2/4": the user taps one of two
 * panels, and the choice is saved to the server before the flow moves on. A tap on either panel
 * sets the inherited gender field and redraws the highlight. The next button then disables itself
 * and posts an UpdateInfoModel holding only gender. The update-result observer re-enables the
 * button and either shows a failure toast or moves on. initView must run before any tap on next,
 * because it creates the view model that onClickNext uses.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.base.login.BaseLoginFragment;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SelectGenderFragment extends BaseLoginFragment {

    UserInfoViewModel viewModel;
    @BindView(R.id.rlGirl)
    LinearLayout rlGirl;
    @BindView(R.id.rlBoy)
    LinearLayout rlBoy;
    @BindView(R.id.ivBoy)
    ImageView ivBoy;
    @BindView(R.id.ivGirl)
    ImageView ivGirl;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvPage)
    TextView tvPage;

    public static SelectGenderFragment newInstance() {

        Bundle args = new Bundle();

        SelectGenderFragment fragment = new SelectGenderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_gender;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getUpdateInfoResult().observe(this, baseNullModel -> onUpdateInfoResult(baseNullModel));
        // Draws the highlight for whatever gender the base class already holds, rewriting any
        // value other than 2 to 1 first.
        updateGenderSelection();
        initNextButton(tvNext);
        setPageIndex(tvPage, "2/4");
        // Both pictures come from the same inherited imageUrl; only the third argument differs.
        ImageLoader.loadAvatar(ivBoy, imageUrl, 1);
        ImageLoader.loadAvatar(ivGirl, imageUrl, 2);
    }

    // gender: 1 = boy (default), 2 = girl
    private void updateGenderSelection() {
        // Only 2 selects the girl panel. Any other value, e.g. an unset 0, falls to the boy branch
        // and is rewritten to 1, so onClickNext sends 1 or 2. The selected panel gets the shape
        // drawable and the other plain white.
        if (gender == 2) {
            rlBoy.setBackground(ContextCompat.getDrawable(context, R.color.white));
            rlGirl.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f3f9fb_10));
        } else {
            gender = 1;
            rlGirl.setBackground(ContextCompat.getDrawable(context, R.color.white));
            rlBoy.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_f3f9fb_10));
        }
    }

    private void onUpdateInfoResult(BaseNullModel baseNullModel) {
        // Re-enables the button that onClickNext disabled, on success and on failure, so a failed
        // update can be retried.
        tvNext.setClickable(true);
        // A null result means the update failed, and the user stays on this page.
        if (baseNullModel == null) {
            ToastUtils.show("设置失败");
        } else {
            goToNextPage();
        }
    }

    @OnClick(R.id.tvNext)
    public void onClickNext() {
        // Blocks repeat submissions until onUpdateInfoResult runs.
        tvNext.setClickable(false);
        UpdateInfoModel updateInfoModel = new UpdateInfoModel();
        updateInfoModel.gender = gender;
        viewModel.updateUserInfo(updateInfoModel);
    }

    @OnClick({R.id.rlGirl, R.id.rlBoy})
    public void onClick(View view) {
        // Both panels share this handler, so the clicked view's id decides the value; an unknown
        // id leaves gender unchanged but still redraws.
        if (view.getId() == R.id.rlBoy) {
            gender = 1;
        } else if (view.getId() == R.id.rlGirl) {
            gender = 2;
        }
        updateGenderSelection();
    }

}
