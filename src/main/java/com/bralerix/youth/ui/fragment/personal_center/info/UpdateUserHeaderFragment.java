/*
 * Lets the user pick a new avatar image, upload it and save it as the profile head image. Tapping
 * the image opens ImagePickHelper, whose upload callback stores the returned URL in header and
 * displays it. The done button sends that URL through UserInfoViewModel.updateUserInfo, and
 * onHeaderUpdated returns it to UpdateUserInfoFragment under the key header. Picker results reach
 * the helper only because onActivityResult forwards them.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.helper.ImagePickHelper;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * @desc:修改用户头像
 */
public class UpdateUserHeaderFragment extends BaseFragment {

    @BindView(R.id.ivHeaderIcon)
    ImageView ivHeader;

    /**
     * The URL to submit; an empty value means no new image has been chosen yet.
     */
    private String header;

    UserInfoViewModel viewModel;

    public static UpdateUserHeaderFragment newInstance(String header) {
        Bundle bundle = new Bundle();
        bundle.putString("header", header);
        UpdateUserHeaderFragment fragment = new UpdateUserHeaderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        // Defaults to an empty string when no argument is given.
        header = savedInstanceState.getString("header", "");
    }


    @Override
    protected void initTitleBar() {

        TitleBarBuilder.with(this).showBack(true).setTitle("更换头像")
          .setBackListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  goBack();
              }
          }).setRightText("完成", new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  // Because initView clears the starting URL, pressing done without picking a new
                  // image shows this prompt.
                  if (TextUtils.isEmpty(header)) {
                      ToastUtils.show("请设置头像");
                      return;
                  }
                  UpdateInfoModel updateInfoModel = new UpdateInfoModel();
                  // Only headImg is set on the update model.
                  updateInfoModel.headImg = header;
                  viewModel.updateUserInfo(updateInfoModel);
              }
          });
    }

    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("change_head_sculpture");
        // The current avatar is only displayed here; clearing header afterwards means the starting
        // URL is never resubmitted.
        if (!TextUtils.isEmpty(header)) {
            ImageLoader.load(ivHeader, header, 1, ContextCompat.getColor(context, R.color.color_EAF0F3));
            header = "";
        }
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getUpdateInfoResult().observe(this, model -> onHeaderUpdated(model));
    }

    /**
     * The model's content is not read: any emitted value counts as success, and the current header
     * URL is returned to the caller.
     */
    private void onHeaderUpdated(BaseNullModel model) {
        ToastUtils.show("修改成功");
        Bundle bundle = new Bundle();
        bundle.putString("header", header);
        setFragmentResult(UpdateUserInfoFragment.headerResult, bundle);
        goBack();
    }

    @OnClick(R.id.ivHeaderIcon)
    public void onClick() {
        // The picker is a singleton that is also used by onActivityResult, and its dialog is shown
        // in the child fragment manager.
        ImagePickHelper.getInstance().pickImage(this, new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                // Stores the uploaded URL so that both the done button and onHeaderUpdated use it.
                super.onSuccess(url);
                header = url;
                ImageLoader.load(ivHeader, header, 1, ContextCompat.getColor(context, R.color.color_EAF0F3));
            }
        }).show(getChildFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the helper, which needs them to complete a pick.
        ImagePickHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_user_header;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the analytics page that was opened in initView.
        AnalyticsAgent.onPageEnd("change_head_sculpture");
    }
}
