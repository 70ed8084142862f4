/*
 * A bottom-anchored, full-width dialog that offers four share channels and a save-picture action,
 * and can be dismissed by its cancel view or by touching outside. A tap on any of the five icons
 * is not acted on directly: onViewClick passes only the tapped view's id to the
 * ShareActionListener. shareImage then takes such an id plus an image path, logs an analytics
 * event and either hands a ShareModel to ShareManager with a channel key or, for the save action,
 * shows a toast and dismisses. setListener has to be called before any icon is tapped, because
 * onViewClick calls the listener without a null check.
 */
package com.bralerix.youth.ui.fragment.personal_center;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.ShareModel;
import com.bralerix.youth.share.ShareManager;

public class SettingShareDialog extends BaseDialogFragment {


    @BindView(R.id.llBottom)
    LinearLayout llBottom;

    /**
     * Receives the id of each tapped icon; set only through setListener.
     */
    ShareActionListener listener;

    public SettingShareDialog() {
    }

    public static SettingShareDialog newInstance() {
        Bundle args = new Bundle();

        SettingShareDialog fragment = new SettingShareDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        dismissDialog();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_setting_share;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @OnClick({R.id.ivQQ, R.id.ivWx, R.id.ivQzone, R.id.ivQQ1Circle, R.id.ivSavePic})
    public void onViewClick(View view) {
        // Nothing is shared here; the view id is the only thing the listener gets, so the image
        // path must come from whoever calls shareImage.
        listener.onActionClick(view.getId());
    }

    public void shareImage(int viewId, String path) {
        ShareModel model = new ShareModel();
        model.img = path;
        model.shareObjectType=2;
        // Every branch uses the same model, and only the event name and channel key differ; an id
        // outside these five cases logs nothing and shares nothing.
        switch (viewId) {
            case R.id.ivWx:
                AnalyticsAgent.onEvent("setting_share_weixin");
                ShareManager.getInstance().share(getActivity(), model, "wechatFriends");
                break;
            case R.id.ivQQ:
                AnalyticsAgent.onEvent("setting_share_qq");
                ShareManager.getInstance().share(getActivity(), model, "qqFriends");
                break;
            case R.id.ivQzone:
                AnalyticsAgent.onEvent("setting_share_qzone");
                ShareManager.getInstance().share(getActivity(), model, "qqZone");
                break;
            // This id is routed to the wechatMoment channel key, not to a QQ key.
            case R.id.ivQQ1Circle:
                AnalyticsAgent.onEvent("setting_share_wxcircle");
                ShareManager.getInstance().share(getActivity(), model, "wechatMoment");
                break;
            // The save branch never calls ShareManager; it only shows a toast with the path
            // appended and, unlike the share branches, dismisses the dialog itself.
            case R.id.ivSavePic:
                AnalyticsAgent.onEvent("setting_share_save_pic");
                ToastUtils.show("保存成功"+path);
                dismissDialog();
                break;
        }
    }

    public interface ShareActionListener {
        void onActionClick(int viewId);
    }
}
