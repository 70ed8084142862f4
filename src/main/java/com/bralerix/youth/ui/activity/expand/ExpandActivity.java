/*
 * Edits a user's expand profile of photos, a slogan and one voice clip, then submits it through
 * UserInfoViewModel. initView registers observers and calls loadExpandInfo, and the loaded model
 * goes to bindInfo, which fills the views and copies the loaded values into originalInfo and
 * editedInfo. User actions such as picking images, recording or deleting a voice clip, and typing
 * change the image adapter, the edit field and editedInfo. syncEditedInfo rebuilds editedInfo's
 * images and slogan from the views before preview, change detection or commit. Back navigation
 * runs hasChanges against originalInfo and offers to save through onClickCommit, whose result
 * arrives in onUploadResult and closes the screen.
 */
package com.bralerix.youth.ui.activity.expand;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.widget.AutoGridView;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;
import com.bralerix.youth.R;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.helper.ImagePickHelper;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.expand.ExpandFileModel;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bralerix.youth.ui.activity.SettingActivity;
import com.bralerix.youth.ui.activity.expand.adapter.ExpandImageAdapter;
import com.bralerix.youth.ui.activity.expand.dialog.ExpandAudioRecordDialog;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.utils.keyboard.KeyboardLayoutListener;
import com.bralerix.youth.utils.keyboard.KeyboardStateCallback;
import com.bralerix.youth.weight.AudioView;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExpandActivity extends BaseActivity {


    @BindView(R.id.llRoot)
    LinearLayout llRoot;
    @BindView(R.id.llCompleteAge)
    LinearLayout llCompleteAge;
    @BindView(R.id.llTopInfo)
    LinearLayout llTopInfo;
    @BindView(R.id.llBtmInfo)
    LinearLayout llBtmInfo;
    @BindView(R.id.autoImg)
    AutoGridView autoImg;
    @BindView(R.id.tvExpand)
    TextView tvExpand;
    @BindView(R.id.edtExpand)
    EditText edtExpand;
    @BindView(R.id.llFinish)
    LinearLayout llFinish;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.tvRecord)
    TextView tvRecord;
    @BindView(R.id.audioExpand)
    AudioView audioExpand;

    /**
     * Working copy that preview and commit send. syncEditedInfo overwrites its image list and
     * slogan, while bindInfo, onVoiceUploaded and onDeleteClick set its voice file directly.
     */
    private ExpandInfoModel.ExpandInfoBean editedInfo = new ExpandInfoModel.ExpandInfoBean();
    /**
     * Snapshot of the loaded values that hasChanges compares against. Only bindInfo fills it, and
     * only for non-empty image lists, non-empty slogans and non-null voice files, so those parts
     * otherwise keep the bean's defaults.
     */
    private ExpandInfoModel.ExpandInfoBean originalInfo = new ExpandInfoModel.ExpandInfoBean();

    private UserInfoViewModel viewModel;
    ExpandImageAdapter imageAdapter;
    /**
     * Whole loaded model, kept so the preview can be shown with editedInfo put into it. It stays
     * null until bindInfo receives a non-null model, and while it is null the preview shows a
     * failure toast.
     */
    private ExpandInfoModel expandInfoModel;
    private boolean needAge;
    /**
     * Server ID of a voice clip recorded in this session; a clip that came from loadExpandInfo
     * leaves it unset.
     */
    private String voiceId;

    /**
     * Starts the screen; needAge decides whether the complete-age row is shown, and parseIntent
     * reads it back with false as the default.
     */
    public static void launch(Context context, boolean needAge) {
        Intent intent = new Intent();
        intent.putExtra("needAge", needAge);
        intent.setClass(context, ExpandActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {

        needAge = intent.getBooleanExtra("needAge", false);

    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle("扩列资料")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // confirmDiscardChanges returns true when it has opened the save dialog,
                        // which then finishes or commits on its own, so the screen closes here
                        // only when nothing changed.
                        if (!confirmDiscardChanges()) {
                            finish();
                        }
                    }
                })
                .setRightText("预览", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (expandInfoModel == null) {
                            ToastUtils.show("预览失败");
                            return;
                        }
                        // Playback is stopped and the views are synced first, so the preview shows
                        // the current unsaved edits; the loaded model is updated in place with
                        // editedInfo.
                        AudioPlayer.getInstance().stop();
                        syncEditedInfo();
                        expandInfoModel.setExpandInfo(editedInfo);
                        ExpandPreviewDialogFragment.newInstance(expandInfoModel)
                                .show(getSupportFragmentManager());
                    }
                });

    }

    @Override
    protected void initView() {
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        // Both observers are registered before loadExpandInfo at the end of this method, so the
        // first load reaches bindInfo.
        viewModel.getExpandInfoData().observe(this, this::bindInfo);
        viewModel.getUpdateResultData().observe(this, this::onUploadResult);

        if (needAge) {
            llCompleteAge.setVisibility(View.VISIBLE);
        } else {
            llCompleteAge.setVisibility(View.GONE);
        }
        imageAdapter = new ExpandImageAdapter(context);
        autoImg.setNumColumns(3);
        autoImg.setAdapter(imageAdapter);

        imageAdapter.setImageChangeListener(new ExpandImageAdapter.ImageChangeListener() {
            @Override
            public void onImageChanged() {
                // Only the all-empty case is handled here: when the adapter's list empties, the
                // grid is swapped back for the upload prompt, and addImage switches them the other
                // way.
                if (CollectionUtils.isEmpty(imageAdapter.getImages())) {
                    tvUpload.setVisibility(View.VISIBLE);
                    autoImg.setVisibility(View.GONE);
                }
            }
        });
        imageAdapter.setOnItemViewClickListener((view, position) ->
                onImageAction(view, position));

        // Hides the finish bar while the soft keyboard is up and shows it again when the keyboard
        // closes.
        llRoot.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(llRoot, new KeyboardStateCallback() {
            @Override
            public void onKeyboardChanged(boolean popUp, int keyboardHeight, int top, int bottom) {
                if (popUp) {
                    llFinish.setVisibility(View.GONE);
                } else {
                    llFinish.setVisibility(View.VISIBLE);
                }

            }
        }));
        audioExpand.setAudioViewClickListener(audioListener);
        //显示引导页dialog
        BaseLocalModel model = LocalConfig.getLocalModel();
        // The introduction pager is shown once; the flag is stored right after showing, so later
        // launches skip it.
        if (!model.hasShowExpandIntroductionDialog) {
            ExpandIntroductionDialogFragment.newInstance()
                    .show(getSupportFragmentManager());
            model.hasShowExpandIntroductionDialog = true;
            LocalConfig.saveLocalModel(model);
        }

        viewModel.loadExpandInfo();
    }

    private void onImageAction(View view, int position) {
        // Image slots hold either a URL or an empty placeholder. Tapping a placeholder opens the
        // picker, tapping a photo asks before deleting it, and the close icon removes the slot
        // without asking.
        if (view.getId() == R.id.ivPic) {
            String urlString = imageAdapter.getImage(position);
            if (urlString == null) {
                return;
            }
            if (TextUtils.isEmpty(urlString)) {
                onClickShowImgUploadDialog();
            } else {
                showDeleteDialog(position);
            }
        } else if (view.getId() == R.id.ivClose) {
            imageAdapter.removeImage(position);
        }
    }

    @OnClick(R.id.llCompleteAge)
    public void onClickCompleteAge() {
        SettingActivity.startInfo(context);
    }

    private void onUploadResult(BaseNullModel nullModel) {
        hideLoading();
        // A null result leaves the screen open with the loading indicator hidden, so the user can
        // commit again.
        if (nullModel != null) {
            ToastUtils.show("上传成功");
            finish();
        }
    }

    private void showDeleteDialog(int position) {
        DialogUtils.createActionDialog(context, "删除照片", view -> deleteImage(position, view)).show();
    }

    private void deleteImage(int position, View view) {
        imageAdapter.removeImage(position);
    }

    /**
     * Toggles playback of editedInfo's voice clip. The player callback updates the AudioView and
     * first checks that the view field is still set.
     */
    AudioView.AudioClickListener audioListener = new AudioView.AudioClickListener() {
        @Override
        public void onPlayClick() {
            ExpandFileModel voiceFile = editedInfo.getVoiceFile();
            if (voiceFile != null && !TextUtils.isEmpty(voiceFile.getUrl())) {
                if (AudioPlayer.getInstance().isPlaying(voiceFile.getUrl())) {
                    AudioPlayer.getInstance().stop();
                } else {
                    AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayCallback() {
                        @Override
                        public void onStart() {
                            if (audioExpand == null) {
                                return;
                            }
                            audioExpand.playAudio();
                        }

                        @Override
                        public void onStop() {
                            if (audioExpand == null) {
                                return;
                            }
                            audioExpand.setAudioTime(voiceFile.getDuration());
                            audioExpand.stopAudio();
                        }

                        @Override
                        public void onProgress(int currentTime) {
                            if (audioExpand == null) {
                                return;
                            }
                            // Counts down the remaining time: a duration of 15 and a current time
                            // of 4 shows 11.
                            long seconds = voiceFile.getDuration() - currentTime;
                            audioExpand.setAudioTime(seconds);
                        }
                    }).play(voiceFile.getUrl());
                }
            } else {
                ToastUtils.show("播放失败");
            }
        }

        @Override
        public void onDeleteClick() {
            // Only onVoiceUploaded sets voiceId, so only a clip recorded in this session is
            // deleted on the server. A loaded clip is just cleared from editedInfo and counts as a
            // change in hasChanges.
            if (!TextUtils.isEmpty(voiceId)) {
                viewModel.deleteVoice(voiceId);
            }
            editedInfo.setVoiceFile(null);
            tvRecord.setVisibility(View.VISIBLE);
            audioExpand.setVisibility(View.GONE);
        }
    };

    @Override
    public boolean onClickBackPressed() {
        return confirmDiscardChanges();
    }

    private boolean confirmDiscardChanges() {
        // Returns true when there are unsaved changes and the dialog was shown. The negative
        // button finishes without saving, and the positive one runs onClickCommit, which finishes
        // after a successful upload.
        AudioPlayer.getInstance().stop();
        boolean changes = hasChanges();
        if (changes) {
            DialogUtils.createConfirmDialog(context, "是否保存修改",
                    "否", "是",
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onClickCommit();
                        }
                    })
                    .show();
        }
        return changes;
    }

    public boolean hasChanges() {
        // Syncing first makes editedInfo match the adapter and edit field, so calling this also
        // overwrites editedInfo's images and slogan.
        syncEditedInfo();
        boolean hasChanges = false;
        // Images count as changed when one side is empty and the other is not, when sizes differ,
        // or when any URL differs at the same index, so reordering alone is a change.
        List<ExpandFileModel> originImages = originalInfo.getImageList();
        List<ExpandFileModel> images = editedInfo.getImageList();
        if (CollectionUtils.isEmpty(originImages)) {
            if (!CollectionUtils.isEmpty(images)) {
                hasChanges = true;
            }
        } else {
            if (CollectionUtils.isEmpty(images) || originImages.size() != images.size()) {
                hasChanges = true;
            } else {

                for (int i = 0; i < originImages.size(); i++) {
                    ExpandFileModel originUrl = originImages.get(i);
                    ExpandFileModel url = images.get(i);
                    if (!TextUtils.equals(originUrl.getUrl(), url.getUrl())) {
                        hasChanges = true;
                    }
                }
            }
        }
        // a null slogan and an empty one count as the same
        if (!TextUtils.equals(originalInfo.getSlogan(), editedInfo.getSlogan())
                && !(TextUtils.isEmpty(originalInfo.getSlogan()) && TextUtils.isEmpty(editedInfo.getSlogan()))) {
            hasChanges = true;
        }

        // The voice clip is compared by URL; adding, removing or replacing it each counts as a
        // change.
        if (originalInfo.getVoiceFile() == null) {
            if (editedInfo.getVoiceFile() != null) {
                hasChanges = true;
            }
        } else {
            String originUrl = originalInfo.getVoiceFile().getUrl();
            if (editedInfo.getVoiceFile() == null) {
                hasChanges = true;
            } else {
                if (!originUrl.equals(editedInfo.getVoiceFile().getUrl())) {
                    hasChanges = true;
                }
            }
        }

        return hasChanges;
    }

    private void bindInfo(ExpandInfoModel infoModel) {
        if (infoModel == null) {
            ToastUtils.show("数据异常");
            return;
        }

        // These rows are shown for any non-null model, even one without an info bean.
        llBtmInfo.setVisibility(View.VISIBLE);
        llFinish.setVisibility(View.VISIBLE);
        expandInfoModel = infoModel;
        ExpandInfoModel.ExpandInfoBean infoBean = infoModel.getExpandInfo();

        if (infoBean == null) {
            return;
        }

        // The photo row appears only for the two listed age groups; other groups hide it and leave
        // the image state untouched.
        if ("大学".equals(infoModel.getAgeGroup()) || "社畜".equals(infoModel.getAgeGroup())) {
            llTopInfo.setVisibility(View.VISIBLE);
            if (CollectionUtils.isEmpty(infoBean.getImageList())) {
                tvUpload.setVisibility(View.VISIBLE);
                autoImg.setVisibility(View.GONE);
            } else {
                List<String> imageUrls = new ArrayList<>();
                originalInfo.setImageList(infoBean.getImageList());
                // Entries without a URL are dropped, and the remaining list is padded with empty
                // placeholders to three slots, e.g. two URLs become [a, b, ""].
                for (ExpandFileModel model : infoBean.getImageList()) {
                    if (TextUtils.isEmpty(model.getUrl())) {
                        continue;
                    }
                    imageUrls.add(model.getUrl());
                }
                if (CollectionUtils.isEmpty(imageUrls)) {
                    tvUpload.setVisibility(View.VISIBLE);
                    autoImg.setVisibility(View.GONE);
                } else {
                    tvUpload.setVisibility(View.GONE);
                    autoImg.setVisibility(View.VISIBLE);
                    for (int i = imageUrls.size(); i < 3; i++) {
                        imageUrls.add("");
                    }
                    imageAdapter.setImages(imageUrls);
                }
            }


        } else {
            llTopInfo.setVisibility(View.GONE);

        }

        String slogan = infoBean.getSlogan();
        // An empty slogan from the server leaves the edit field and both beans as they were.
        if (!TextUtils.isEmpty(slogan)) {
            editedInfo.setSlogan(slogan);
            originalInfo.setSlogan(slogan);
            edtExpand.setText(slogan);
            edtExpand.setSelection(slogan.length());
        }
        ExpandFileModel voiceFile = infoBean.getVoiceFile();
        // The loaded clip goes into both beans, so an untouched clip is not reported as a change.
        if (voiceFile != null) {
            tvRecord.setVisibility(View.GONE);
            audioExpand.setVisibility(View.VISIBLE);
            audioExpand.setAudioTime(voiceFile.getDuration());
            editedInfo.setVoiceFile(voiceFile);
            originalInfo.setVoiceFile(voiceFile);
        } else {
            tvRecord.setVisibility(View.VISIBLE);
            audioExpand.setVisibility(View.GONE);
        }


    }


    @OnClick(R.id.tvUpload)
    public void onClickShowImgUploadDialog() {
        // onActivityResult forwards picker results to ImagePickHelper, whose success callback here
        // puts the uploaded URL into a slot through addImage.
        ImagePickHelper.getInstance().pickImage(this, new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(String imageUrl) {
                super.onSuccess(imageUrl);
                addImage(imageUrl);
            }
        }).show(getSupportFragmentManager());
    }

    @OnClick(R.id.tvRecord)
    public void onClickShowVoiceDialog() {

        ExpandAudioRecordDialog audioRecordDialog = ExpandAudioRecordDialog.newInstance();
        audioRecordDialog.setOnCompleteListener(model -> onVoiceUploaded(model));
        audioRecordDialog.show(getSupportFragmentManager());
    }

    private void onVoiceUploaded(UploadResponseModel model) {
        ExpandFileModel expandFileModel = new ExpandFileModel();
        expandFileModel.setDuration(model.getDuration());
        expandFileModel.setUrl(model.getUrl());
        editedInfo.setVoiceFile(expandFileModel);
        tvRecord.setVisibility(View.GONE);
        audioExpand.setAudioTime(model.getDuration());
        audioExpand.setVisibility(View.VISIBLE);
        // Remembered so onDeleteClick can delete this uploaded clip on the server.
        voiceId = String.valueOf(model.getId());
    }

    @OnClick(R.id.tvCommit)
    public void onClickCommit() {

        String desc = EditTextUtils.getText(edtExpand);
        // A slogan may be empty or at least five characters long: 3 characters are rejected, while
        // 0 or 5 are accepted.
        if (!TextUtils.isEmpty(desc) && desc.length() < 5) {
            ToastUtils.show("扩列宣言最少5个字哦");
            return;
        }

        // The loading indicator stays until onUploadResult receives the update result.
        syncEditedInfo();

        showLoading("正在上传...");
        viewModel.updateExpandInfo(editedInfo);
    }


    /**
     * Rebuilds editedInfo's images from the adapter, skipping empty placeholders and numbering the
     * rest from 0 with no gaps, e.g. [a, b, ""] gives a with order 0 and b with order 1. The
     * slogan is always read from the edit field, and the null check covers calls made before
     * initView creates the adapter.
     */
    private void syncEditedInfo() {
        if (imageAdapter != null) {
            ArrayList<String> imageUrls = imageAdapter.getImages();
            List<ExpandFileModel> images = new ArrayList<>();
            int order = 0;
            for (String url : imageUrls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                ExpandFileModel model = new ExpandFileModel();
                model.setUrl(url);
                model.setOrderNo(order);
                images.add(model);
                order++;
            }
            editedInfo.setImageList(images);

        }
        editedInfo.setSlogan(EditTextUtils.getText(edtExpand));
    }

    /**
     * Fills the first placeholder if there is one, else appends to the end of the adapter's
     * current list. The list is then padded to three slots, e.g. an empty list gives
     * [url, "", ""].
     */
    public void addImage(String imageUrl) {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ArrayList<String> images = imageAdapter.getImages();
        int slot = images.indexOf("");
        if (slot >= 0) {
            images.set(slot, imageUrl);
        } else {
            images.add(imageUrl);
        }
        for (int i = images.size(); i < 3; i++) {
            images.add("");
        }

        // The list holds at least the new URL here, so the grid is shown in place of the upload
        // prompt.
        if (!CollectionUtils.isEmpty(images)) {
            autoImg.setVisibility(View.VISIBLE);
            tvUpload.setVisibility(View.GONE);
        }
        imageAdapter.setImages(images);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the image picker started from onClickShowImgUploadDialog can handle its
        // result.
        ImagePickHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateInfo(UserEvent event) {
        // Only events with action 2 reload the info, which reaches bindInfo again through the
        // observer.
        if (event.getAction() == 2) {
            viewModel.loadExpandInfo();
        }
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_expand;
    }
}
