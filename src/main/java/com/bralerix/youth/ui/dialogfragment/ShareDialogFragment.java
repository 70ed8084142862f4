/*
 * A bottom sheet that shares a dynamic post or generic content to WeChat, QQ or QQ zone. initData
 * optionally starts an analytics event, reads the dynamic id and asks ShareViewModel to load the
 * share content. The LiveData callback keeps the result, or closes the dialog on failure. Channel
 * taps do nothing until a model has loaded, then hand it to ShareManager with a channel key.
 * onDestroy ends the analytics event started in initData.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.share.ShareViewModel;
import com.bralerix.youth.model.ShareModel;
import com.bralerix.youth.share.ShareManager;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class ShareDialogFragment extends BaseDialogFragment {

    ShareViewModel viewModel;
    ShareModel shareModel;
    /**
     * -1 means there is no dynamic id; newEmptyInstance leaves it at -1, and so does a caller
     * passing -1 to newInstance.
     */
    long dynamicId = -1;
    String event;

    @Override
    protected float getWidthRatio() {
        return 1f;
    }

    @Override
    protected float getHeightRatio() {
        return 1f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getBackgroundColorRes() {
        return R.color.black_88;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_fragment;
    }

    public static ShareDialogFragment newInstance(Long dynamicId) {
        ShareDialogFragment fragment = new ShareDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("dynamicId", dynamicId);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ShareDialogFragment newEmptyInstance() {
        ShareDialogFragment fragment = new ShareDialogFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // The key "eventStr" names an analytics event; when present, it is started here and
            // ended in onDestroy under the same non-empty check.
            event = getArguments().getString("eventStr");
            if (!TextUtils.isEmpty(event)) {
                AnalyticsAgent.onEventStart(event);
            }
        }
        if (getArguments() != null) {
            dynamicId = getArguments().getLong("dynamicId", -1);
        }
        viewModel = LViewModelProviders.of(this, ShareViewModel.class);
        viewModel.getShareData().observe(this, this::onShareModelLoaded);
        // For example, newInstance(42L) loads share data for dynamic 42, while newEmptyInstance
        // loads with an empty string.
        if (dynamicId == -1) {
            viewModel.loadShare("");
        } else {
            viewModel.loadShare(Long.valueOf(dynamicId));
        }
    }

    private void onShareModelLoaded(ShareModel shareModel) {
        // A failed load shows the returned message and closes the dialog, so the channel buttons
        // never act on a failed model.
        if (shareModel.isSuccess()) {
            this.shareModel = shareModel;
        } else {
            ToastUtils.show(shareModel.message);
            dismissDialog();
        }
    }

    @OnClick({R.id.ivWx, R.id.ivQQ, R.id.ivQzone})
    public void onClick(View view) {
        if (shareModel == null)
            return;
        // Sets the model's share object type to 3 before every channel share, changing the loaded
        // model object itself.
        shareModel.shareObjectType = 3;
        switch (view.getId()) {
            case R.id.ivWx:
                ShareManager.getInstance().share(getActivity(), shareModel, "wechatFriends");
                break;
            case R.id.ivQzone:
                ShareManager.getInstance().share(getActivity(), shareModel, "qqZone");
                break;
            case R.id.ivQQ:
                ShareManager.getInstance().share(getActivity(), shareModel, "qqFriends");
                break;
        }
    }

    @OnClick(R.id.tvCancel)
    public void clickCancel() {
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (TextUtils.isEmpty(event)) {
            return;
        }
        AnalyticsAgent.onEventEnd(event);
    }
}
