/*
 * A bottom dialog where the user records a voice clip while shown prompt tips that can be cycled.
 * initView creates the loading dialog, attaches the record-view listener, then asks
 * ExpandListViewModel for tips, whose LiveData feeds setTips. Once a recording exists, starting
 * its playback uploads the file through AudioUploader. On success the clip duration is added to
 * the response, the response goes to the OnCompleteListener, and the dialog closes. On failure
 * only the loading dialog closes. The listener has to be set before the upload succeeds, or the
 * result is dropped.
 */
package com.bralerix.youth.ui.activity.expand.dialog;

import android.Manifest;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.dialog.LoadingDialog;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;
import com.bralerix.youth.R;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.expand.ExpandListViewModel;
import com.bralerix.youth.model.expand.ExpandTipInfoModel;
import com.bralerix.youth.view.DynamicRecordView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.Collections;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class ExpandAudioRecordDialog extends BaseDialogFragment {

    @BindView(R.id.recordView)
    DynamicRecordView recordView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.ivTitleEmoji)
    ImageView ivTitleEmoji;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.stvChange)
    SuperTextView stvChange;

    private OnCompleteListener completeListener;

    private ExpandListViewModel viewModel;
    private List<ExpandTipInfoModel> tipList;
    /**
     * Index of the next tip to show. It resets to 0 once it passes the end of the list.
     */
    private int tipIndex;
    private LoadingDialog loadingDialog;
    /**
     * Written by onRecordFinish and read when playback starts, so the upload always uses the most
     * recent recording.
     */
    private String audioPath;
    private long audioDuration;

    public static ExpandAudioRecordDialog newInstance() {
        return new ExpandAudioRecordDialog();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_expansion_audio_record;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected void initView() {
        // Created once here, so uploadAudio can show it without creating it each time.
        loadingDialog = LoadingDialog.newInstance("");
        initRecordView();
        viewModel = LViewModelProviders.of(this, ExpandListViewModel.class);
        // The observer is tied to this fragment's lifecycle, so it stops receiving updates after
        // destroy.
        viewModel.getTipListData().observe(this, list -> setTips(list));
        viewModel.loadTipList();
    }

    /**
     * The first tip is shown in list order, then removed, and the rest are shuffled in place. With
     * A,B,C,D, A is shown and tipIndex becomes 1. If the shuffle gives C,D,B, the change button
     * then shows D, then B, then wraps to C.
     */
    private void setTips(List list) {
        tipList = list;
        showNextTip();

        // For a null or empty list nothing is shown or removed.
        if (CollectionUtils.isEmpty(tipList)) return;
        tipList.remove(0);
        Collections.shuffle(tipList);
    }

    private void initRecordView() {
        recordView.setOnRecordAudioListener(new DynamicRecordView.RecordAudioListener() {
            @Override
            public void onRecordFinish(String audioPath, long audioDuration) {
                ExpandAudioRecordDialog.this.audioPath = audioPath;
                ExpandAudioRecordDialog.this.audioDuration = audioDuration;
            }

            @Override
            public boolean isRecordReady() {
                // Returns true only when the permission is already granted. Otherwise it starts
                // the request, which completes later, and returns false so the recording does not
                // start. The user must press again after granting, and a denial shows a toast.
                if (new RxPermissions(getActivity()).isGranted(Manifest.permission.RECORD_AUDIO)) {
                    return true;
                }
                new RxPermissions(getActivity()).request(Manifest.permission.RECORD_AUDIO)
                        .subscribe(aBoolean -> {
                            if (aBoolean == null || !aBoolean) {
                                ToastUtils.show("请开启录音权限");
                            }
                        });
                return false;
            }

            @Override
            public void onRecordStart() {
            }

            // The upload starts when playback of the recording begins, not when recording
            // finishes.
            @Override
            public void onPlayStart() {
                uploadAudio(audioPath, audioDuration);
            }

            @Override
            public void onDeleteRecord() {

            }
        });
    }

    /**
     * 展示下一个提示词
     */
    private void showNextTip() {
        // A null tip entry is skipped, but the index still advances past it.
        if (CollectionUtils.isEmpty(tipList)) return;

        tipIndex = tipIndex >= tipList.size() ? 0 : tipIndex;
        ExpandTipInfoModel tipInfoModel = tipList.get(tipIndex);
        if (tipInfoModel != null) {
            // Title and content keep their previous text when the tip's field is empty. The emoji
            // is hidden when there is no image.
            if (!TextUtils.isEmpty(tipInfoModel.getTitle())) {
                tvTitle.setText(tipInfoModel.getTitle());
            }
            if (!TextUtils.isEmpty(tipInfoModel.getImage())) {
                ivTitleEmoji.setVisibility(View.VISIBLE);
                ImageLoader.load(ivTitleEmoji, tipInfoModel.getImage());
            } else {
                ivTitleEmoji.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(tipInfoModel.getContent())) {
                tvContent.setText(tipInfoModel.getContent());
            }
        }

        tipIndex++;
    }

    private void uploadAudio(String audioPath, long audioDuration) {
        // The loading dialog goes into the child fragment manager. Success dismisses the whole
        // dialog, while failure closes only the loading dialog so the user can try again.
        loadingDialog.show(getChildFragmentManager());
        AudioUploader.getInstance().upload(audioPath, new AudioUploader.UploadCallback() {
                    @Override
                    public void onSuccess(UploadResponseModel responseModel) {
                        super.onSuccess(responseModel);
                        if (completeListener != null) {
                            // The duration is attached only when a listener will receive the
                            // response.
                            responseModel.setDuration(audioDuration);
                            completeListener.onComplete(responseModel);
                        }
                        dismissDialog();
                    }

                    @Override
                    public void onFailure(String error) {
                        super.onFailure(error);
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog();
                        }
                    }
                })
                .execute("audioUpload", this);
    }


    @OnClick({R.id.ivClose, R.id.stvChange})
    public void onChangeOther(View view) {
        // ivClose and stvChange share this handler, and the view id tells them apart.
        if (view.getId() == R.id.ivClose) {
            dismissDialog();
        } else if (view.getId() == R.id.stvChange) {
            showNextTip();
        }
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean hasEnterAnimation() {
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // recordView is null once the bindings are cleared, so it is reset only while it is still
        // bound.
        if (recordView != null) {
            recordView.reset(false);
        }
    }

    /**
     * Receives the upload response with the clip duration already set.
     */
    public interface OnCompleteListener {
        void onComplete(UploadResponseModel responseModel);
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }
}
