/*
 * Base for the card publishing and reply pages. Its arguments set the mode and the reply target.
 * onViewCreated wires the WorldViewModel results to onPublishResult and onFireCountResult and
 * applies any publish-page config. Subclasses send through uploadFiles or sendReply, which both
 * check shouldBlockSend first; uploadFiles then uploads through UploadManager and, on success,
 * pairs each URL with its file type before publishing with publishModel's text or replying to the
 * card. Subclasses override the onPublish hooks and applyConfig, and release clears subscriptions
 * when the view is destroyed.
 */
package com.bralerix.youth.ui.world.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.event.WorldCardCreateEvent;
import com.bralerix.youth.model.square.FileInfoModel;
import com.bralerix.youth.model.world.FireCountModel;
import com.bralerix.youth.model.world.WorldCardInfoModel;
import com.bralerix.youth.model.world.WorldConfigModel;
import com.bralerix.youth.model.world.WorldPublishModel;
import com.bralerix.youth.viewmodel.world.WorldViewModel;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.upload.UploadManager;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 发卡/回应页面（文字、相机、语音、编辑图片和视频）的父Fragment。
 * 参数 "type"（WorldConstant 的类型）、"userId"（回应的发卡人）、"cardId"（回应的闪卡）；
 * uploadFiles 把文件传到 OSS 后发布闪卡或回应闪卡，结果交给 onPublishSuccess / onPublishFailed /
 * onFireCountResult。
 */
public abstract class WorldBaseFragment extends BaseFragment {

    protected int type;
    protected String userId;
    protected long cardId;
    /**
     * 发送按钮可发送/不可发送时的文字，空时只改按钮的选中状态
     */
    protected String readyText;
    protected String emptyText;
    protected final WorldPublishModel publishModel = new WorldPublishModel();
    /**
     * Set in onViewCreated and null before it, so uploadFiles and sendReply must only run after
     * the view exists.
     */
    private WorldViewModel worldViewModel;

    @Override
    protected void parseArguments(@NonNull Bundle arguments) {
        // A missing type defaults to a voice reply, so a page with no type counts as a reply and
        // stays blocked until userId and cardId are set.
        type = arguments.getInt("type", WorldConstant.TYPE_REPLY_VOICE);
        userId = arguments.getString("userId");
        // getLong gives 0 when the key is absent, which shouldBlockSend treats as no card.
        cardId = arguments.getLong("cardId");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        worldViewModel = LViewModelProviders.of(this, WorldViewModel.class);
        // The observers follow the view lifecycle, so results stop arriving once the view is
        // destroyed and are observed again when it is recreated.
        worldViewModel.getPublishResult().observe(getViewLifecycleOwner(), this::onPublishResult);
        worldViewModel.getReplyResult().observe(getViewLifecycleOwner(), this::onFireCountResult);
        if (LocalConfig.getConfig() != null && LocalConfig.getConfig().getPublish_page() != null) {
            applyConfig(LocalConfig.getConfig().getPublish_page());
        }
    }

    @Override
    public void onDestroyView() {
        // Subscriptions are cleared before the base class tears down the view.
        release();
        super.onDestroyView();
    }

    /**
     * 放下页面正在做的事（上传、订阅）
     */
    public void release() {
        disposables.clear();
    }

    public boolean isReplyMode() {
        // Every type except TYPE_PUBLISH counts as a reply.
        return type != WorldConstant.TYPE_PUBLISH;
    }

    /**
     * 回应却没有要回应的闪卡或发卡人时不发送
     */
    protected boolean shouldBlockSend() {
        // Publishing is never blocked. A reply is blocked when the target user is empty or cardId
        // is 0 or negative.
        return isReplyMode() && (TextUtils.isEmpty(userId) || cardId <= 0);
    }

    protected void onSendBlocked() {
        ToastUtils.show("找不到要回应的闪卡");
        // A blocked send shows the toast and then closes the page.
        closePage();
    }

    /**
     * 发送按钮可否发送：选中即可发送，有 readyText / emptyText 时一并换上文字
     */
    protected void setSendEnabled(boolean enabled) {
        // Returns quietly when the view or the button is absent, so pages without btnReply can
        // still call this.
        TextView btnReply = rootView == null ? null : rootView.findViewById(R.id.btnReply);
        if (btnReply == null) {
            return;
        }
        btnReply.setSelected(enabled);
        String text = enabled ? readyText : emptyText;
        // Empty text leaves the current label and changes only the selected state.
        if (!TextUtils.isEmpty(text)) {
            btnReply.setText(text);
        }
    }

    /**
     * 上传文件，传好后发布闪卡（文字取 publishModel）或回应闪卡
     */
    protected void uploadFiles(List<FileInfoModel> files) {
        if (shouldBlockSend()) {
            onSendBlocked();
            return;
        }
        // The upload kind comes from the first file alone. A leading video makes the whole batch a
        // video upload, and an empty list uploads as images.
        String action = !files.isEmpty() && files.get(0).getFileType() == FileInfoModel.FILE_TYPE_VIDEO
                ? UploadManager.FILE_VIDEO : UploadManager.FILE_IMG;
        UploadManager.getInstance().setUploadFileWithBean(files, new UploadManager.OnBaseFilesUploadListener() {
            @Override
            public void successWithDefaults(List<UploadResponseModel> data) {
                List<Map<String, Object>> uploaded = new ArrayList<>();
                for (UploadResponseModel result : data) {
                    Map<String, Object> item = new HashMap<>();
                    item.put("fileUrl", result.getUrl());
                    // getPosition indexes back into files, so each URL is paired with the type of
                    // the file it came from, even when results are not in file order.
                    item.put("fileType", files.get(result.getPosition()).getFileType());
                    uploaded.add(item);
                }
                // The mode is read when the upload finishes, not when it started.
                if (isReplyMode()) {
                    worldViewModel.replyCard(cardId, userId, type, uploaded);
                } else {
                    worldViewModel.publishCard(publishModel.getContent(), uploaded);
                }
            }

            @Override
            public void uploadError(String message) {
                // The listener's default error handling runs first, then the page's failure hook.
                super.uploadError(message);
                onPublishFailed();
            }
        }).start(action, null, null, this);
    }

    /**
     * 回应闪卡（不带文件），结果交给 onFireCountResult
     */
    protected void sendReply() {
        if (shouldBlockSend()) {
            onSendBlocked();
            return;
        }
        // A reply without files sends an empty list rather than null.
        worldViewModel.replyCard(cardId, userId, type, new ArrayList<>());
    }

    private void onPublishResult(WorldCardInfoModel model) {
        // A null result from the view model means the publish failed.
        if (model == null) {
            onPublishFailed();
            return;
        }
        // The event is posted before the subclass hook, so other pages learn of the new card even
        // if the hook closes this one.
        EventBus.getDefault().post(new WorldCardCreateEvent(model));
        onPublishSuccess(model);
    }

    public void onPublishSuccess(WorldCardInfoModel model) {
    }

    public void onPublishFailed() {
        ToastUtils.show("发布失败,请重试");
    }

    /**
     * 回应的结果：和发卡人之间的火，失败时为 null
     */
    public void onFireCountResult(FireCountModel model) {
        // Null means the reply failed. A non-empty server message is shown; otherwise success
        // passes silently.
        if (model == null) {
            ToastUtils.show("回应失败,请重试");
        } else if (!TextUtils.isEmpty(model.getMessage())) {
            ToastUtils.show(model.getMessage());
        }
    }

    /**
     * 发卡页的配置（颜色、图标），有配置时在页面建好后调用
     */
    public void applyConfig(WorldConfigModel.PublishPageBean config) {
    }

    /**
     * ViewPager 从这一页滑走时调用
     */
    public void onPagerScroll() {
        // Leaving the page only hides the keyboard, unless a subclass overrides cancelOption.
        cancelOption();
    }

    /**
     * 取消正在进行的操作：收起键盘
     */
    public void cancelOption() {
        if (getView() != null) {
            KeyboardUtil.hideKeyboard(getView());
        }
    }

    protected void closePage() {
        // Does nothing when no activity is attached.
        if (activity != null) {
            activity.finish();
        }
    }
}
