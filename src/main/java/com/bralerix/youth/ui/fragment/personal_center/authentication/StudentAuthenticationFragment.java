/*
 * Lets the user pick photos of the front and back of a student card and submit both through
 * ChangePhoneViewModel. Tapping a card image sets imageType to 1 for the back or 2 for the front,
 * then opens the shared picker. The picker callback reads imageType to decide which path field and
 * ImageView get the chosen image. The submit action in the title bar requires both paths to be
 * non-empty before it calls submitStudentCard. The observed result then shows a toast, posts a
 * fragment result keyed by SettingFragment.ITEM_TYPE_TWO and navigates back.
 */
package com.bralerix.youth.ui.fragment.personal_center.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.callback.ImageSelectCallback;
import com.bralerix.youth.mvvm.viewmodel.ChangePhoneViewModel;
import com.bralerix.youth.helper.ImagePickHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.fragment.personal_center.SettingFragment;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 学生认证
 */

public class StudentAuthenticationFragment extends BaseFragment {


    @BindView(R.id.ivCardBack)
    ImageView ivCardBack;
    @BindView(R.id.ivCardFront)
    ImageView ivCardFront;

    /**
     * Assigned in initData, so the submit click only works once initData has run.
     */
    ChangePhoneViewModel viewModel;

    private ImagePickHelper.Picker imagePicker;

    /**
     * Each path stays null until the picker returns an image for that side, and submit refuses to
     * go on while either is empty.
     */
    private String frontImagePath;
    private String backImagePath;

    // 1: 背面, 2: 正面
    private int imageType;


    @Override
    protected void parseArguments(Bundle arguments) {

    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).setVisible(true).setTitle("学生证认证")
        .setBackIcon(R.drawable.ic_toolbar_back).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        }).setRightText("提交", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The front is checked first, so with neither photo chosen only the front prompt
                // appears.
                if (TextUtils.isEmpty(frontImagePath)) {
                    ToastUtils.show("请上传学生证正面照片");
                    return;
                }
                if (TextUtils.isEmpty(backImagePath)) {
                    ToastUtils.show("请上传学生证背面照片");
                    return;
                }
                viewModel.submitStudentCard(StudentAuthenticationFragment.this, frontImagePath, backImagePath);
            }
        });
    }

    @Override
    protected void initData() {
        viewModel = LViewModelProviders.of(this, ChangePhoneViewModel.class);
        // Every value posted to the student-auth result is handled as a success, and no null check
        // is made here.
        viewModel.getStudentAuthResult().observe(this, this::onSubmitSuccess);

        // One picker instance serves both sides of the card, and the side that is updated depends
        // on the value of imageType when this callback fires.
        imagePicker = ImagePickHelper.getInstance().pickImage(this, new ImageSelectCallback.SimpleCallback() {
            @Override
            public void onImageSelected(String path) {
                super.onImageSelected(path);
                // If imageType is still 0 because neither card was tapped, the selected path is
                // ignored.
                if (imageType == 1) {
                    backImagePath = path;
                    // The preview is drawn with rounded corners of 10dp, converted to pixels for
                    // this screen.
                    ImageLoader.loadRoundImage(ivCardBack, backImagePath, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10f));
                } else if (imageType == 2) {
                    frontImagePath = path;
                    ImageLoader.loadRoundImage(ivCardFront, frontImagePath, com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(10f));
                }
            }
        });
    }

    /**
     * The result is set before goBack() so the caller gets it. The bundle is empty; only the request
     * key carries meaning.
     */
    private void onSubmitSuccess(BaseNullModel model) {
        ToastUtils.show("提交成功");
        Bundle bundle = new Bundle();
        setFragmentResult(SettingFragment.ITEM_TYPE_TWO, bundle);
        goBack();
    }


    @OnClick(R.id.ivCardBack)
    public void onCardBackClick() {
        // Must be set before show(), because the picker callback reads it to route the chosen
        // image.
        imageType = 1;
        imagePicker.show(getChildFragmentManager());
    }

    @OnClick(R.id.ivCardFront)
    public void onCardFrontClick() {
        imageType = 2;
        imagePicker.show(getChildFragmentManager());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the ImagePickHelper singleton without checking
        // requestCode, so the helper decides which results belong to it.
        ImagePickHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_student_authentication;
    }

}
