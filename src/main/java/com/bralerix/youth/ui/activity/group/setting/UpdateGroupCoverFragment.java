/*
 * Lets the user pick a new cover image for a group and submit it. Tapping ivCover opens
 * ImagePickHelper's picker, and its upload callback stores the returned URL in coverUrl and shows
 * it in ivCover. The title bar's right text checks that both coverUrl and groupId are present
 * before asking GroupSettingViewModel to update the cover. The observed result then shows a toast,
 * posts a GroupEvent on the default EventBus and goes back. Activity results are handed on to the
 * same picker helper.
 */
package com.bralerix.youth.ui.activity.group.setting;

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
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.helper.ImagePickHelper;
import com.bralerix.youth.model.base.BaseNullModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 修改小组封面
 */
public class UpdateGroupCoverFragment extends BaseFragment {


    private String groupId;
    /**
     * Null until an upload reports success; submission is refused while it is empty.
     */
    private String coverUrl;

    public static UpdateGroupCoverFragment newInstance(String groupId) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        UpdateGroupCoverFragment fragment = new UpdateGroupCoverFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.ivCover)
    ImageView ivCover;

    private GroupSettingViewModel viewModel;


    @Override
    protected void parseArguments(Bundle bundle) {
        groupId = bundle.getString("groupId");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle("\u4fee\u6539\u5c01\u9762")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        goBack();
                    }
                })
                .setRightText("\u5b8c\u6210", this::onSubmitClick);
    }

    private void onSubmitClick(View view) {

        // coverUrl is checked first, so a missing image is reported even when groupId is also
        // missing.
        if (TextUtils.isEmpty(coverUrl)){
            ToastUtils.show("\u8bf7\u9009\u62e9\u5c01\u9762\u56fe");
            return;
        }
        if (TextUtils.isEmpty(groupId)){
            ToastUtils.show("\u4fee\u6539\u5931\u8d25,\u8bf7\u9000\u51fa\u672c\u9875\u9762\u91cd\u8bd5");
            return;
        }
        viewModel.updateGroupCover(groupId,coverUrl);
    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        viewModel.getCoverUpdateResult().observe(this, this::onUpdateSuccess);
    }

    private void onUpdateSuccess(BaseNullModel baseNullResult) {
        ToastUtils.show("\u4fee\u6539\u6210\u529f");
        // Code 1, the uploaded URL and the group id go to every subscriber on the default bus.
        EventBus.getDefault().post(new GroupEvent(1,coverUrl,groupId));
        goBack();
    }

    @OnClick(R.id.ivCover)
    public void onClickCover(){

        // The helper is a shared instance and shows its picker through this fragment's child
        // fragment manager.
        ImagePickHelper.getInstance()
                .pickImage(this, new AudioUploader.UploadCallback() {
                            @Override
                            public void onSuccess(String url) {
                                super.onSuccess(url);
                                // Only this success path sets coverUrl, so no URL is stored unless
                                // the upload callback reports success.
                                coverUrl=url;
                                // Displays the uploaded URL as a rounded image, passing 10 and the
                                // group_pic_set drawable for both drawable arguments.
                                ImageLoader.loadRoundImage(ivCover,url,10,R.drawable.group_pic_set,R.drawable.group_pic_set);

                            }
                        }).show(getChildFragmentManager());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the shared helper after the base class has handled it.
        ImagePickHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_group_cover;
    }
}
