/*
 * Runs the avatar step of the login setup flow, page "1/4": the user either picks and uploads an
 * image or shakes for one, and the resulting URL is saved to the server before the flow moves on.
 * Both sources write the inherited imageUrl and display it in ivSetting. onClickNext refuses to
 * proceed while imageUrl is empty; otherwise it disables the button and posts an UpdateInfoModel
 * holding only headImg. The update-result observer re-enables the button and either shows a
 * failure toast or calls goToNextPage.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.helper.ImagePickHelper;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.login.ShakeModel;
import com.bralerix.youth.ui.base.login.BaseLoginFragment;

import java.util.Random;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SettingIconFragment extends BaseLoginFragment {

    Random random = new Random();

    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvPage)
    TextView tvPage;
    UserInfoViewModel viewModel;

    public static SettingIconFragment newInstance() {

        Bundle args = new Bundle();

        SettingIconFragment fragment = new SettingIconFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_icon;
    }

    @Override
    protected void onPostCreate() {

    }

    @Override
    protected void initView() {
        super.initView();
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getUpdateInfoResult().observe(this, baseNullModel -> onUpdateInfoResult(baseNullModel));
        viewModel.getShakeResult().observe(this, shakeModel -> onShakeResult(shakeModel));
        // A URL already held in the inherited field is shown at once; an empty one leaves the view
        // as laid out.
        if (!TextUtils.isEmpty(imageUrl)) {
            ImageLoader.loadAvatar(ivSetting, imageUrl);
        }
        initNextButton(tvNext);
        setPageIndex(tvPage, "1/4");
    }

    private void onShakeResult(ShakeModel shakeModel) {
        // Storing the shaken URL in imageUrl is what lets onClickNext accept it.
        imageUrl = shakeModel.getContent();
        ImageLoader.loadAvatar(ivSetting, shakeModel.getContent());
    }

    private void onUpdateInfoResult(BaseNullModel baseNullModel) {
        tvNext.setClickable(true);
        if (baseNullModel == null) {
            ToastUtils.show("设置失败");
        } else {
            goToNextPage();
        }
    }

    @Override
    public void onShake() {
        // second argument is a random gender, 1 or 2
        viewModel.requestShake(2, random.nextInt(2) + 1);
    }

    @OnClick(R.id.tvNext)
    public void onClickNext() {
        // Validation happens before the button is disabled, so an empty avatar leaves the button
        // clickable.
        if (TextUtils.isEmpty(imageUrl)) {
            ToastUtils.show("请设置头像");
            return;
        }
        tvNext.setClickable(false);
        UpdateInfoModel updateInfoModel = new UpdateInfoModel();
        updateInfoModel.headImg = imageUrl;
        viewModel.updateUserInfo(updateInfoModel);
    }

    @OnClick(R.id.ivSetting)
    public void onClickHeader() {
        openIconPicker();
    }

    public void openIconPicker() {
        ImagePickHelper.getInstance().pickImage(this, new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                // An uploaded URL replaces any shaken one, so the next tap on next sends the
                // latest.
                imageUrl = url;
                ImageLoader.loadAvatar(ivSetting, imageUrl);
            }
        }).show(getFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to the same singleton helper that openIconPicker used,
        // since this fragment does not check requestCode itself.
        ImagePickHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

}
