/*
 * Shows a bottom voice-recording panel that works in one of two modes, chosen by the factory
 * method. Mode 1 has a comment model: after recording, the audio is uploaded, the resulting URL
 * and duration are written into the model, and a comment is created through EmojiViewModel. The
 * result is then reported with onCommentSent once the view model posts it. Mode 2 has no model:
 * the file path and duration are passed straight to onAudioRecorded. In both modes the dialog
 * closes when done. Recording starts only once the microphone permission is granted.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.Manifest;
import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.dialog.LoadingDialog;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.square.EmojiViewModel;
import com.bralerix.youth.model.comment.CommentCreateModel;
import com.bralerix.youth.model.comment.CommentModel;
import com.bralerix.youth.view.DynamicRecordView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class RecordDialogFragment extends BaseDialogFragment {

    @BindView(R.id.recordView) DynamicRecordView recordView;

    private RecordListener listener;
    private EmojiViewModel viewModel;
    private CommentCreateModel commentModel;
    private LoadingDialog loadingDialog;
    private int requestCode;

    private String audioPath;
    private long duration;

    public interface RecordListener {
        void onAudioRecorded(String audioPath, long duration);
        void onCommentSent(CommentModel model);
        void onCancel();
    }

    public static RecordDialogFragment newInstance(CommentCreateModel model) {
        RecordDialogFragment dialog = new RecordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        // The mode number is stored as a Serializable Integer and read back in initView with a
        // cast. Creating the dialog any other way leaves "requestCode" missing.
        bundle.putSerializable("requestCode", 1);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static RecordDialogFragment newInstanceWithoutModel() {
        RecordDialogFragment dialog = new RecordDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("requestCode", 2);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initView() {
        // Unboxing requires "requestCode" to be present in the arguments. Only modes 1 and 2 get
        // extra setup.
        requestCode = (int) getArguments().get("requestCode");
        if (requestCode == 1) {
            if (getArguments().containsKey("model")) {
                commentModel = (CommentCreateModel) getArguments().get("model");
            }

            viewModel = LViewModelProviders.of(this, EmojiViewModel.class);
            // The observer is registered up front, so the comment created after a later upload
            // reaches onCommentCreated.
            viewModel.getCommentCreateResult().observe(this, model -> onCommentCreated(model));
            // The view model, the loading dialog and the send button image are created only in
            // mode 1. uploadAudio depends on both the view model and the loading dialog.
            loadingDialog = LoadingDialog.newInstance("");
            recordView.setBtnOkResource(R.drawable.voice_btn_send);
        } else if (requestCode == 2) {
            recordView.setMaxDuration(120);
        }
        setRecordListener();
    }

    private void setRecordListener() {
        recordView.setOnRecordAudioListener(new DynamicRecordView.RecordAudioListener() {
            @Override
            public void onRecordFinish(String pathToFile, long recordTime) {
                audioPath = pathToFile;
                duration = recordTime;
            }

            @Override
            public void onRecordStart() {

            }

            @Override
            public void onDeleteRecord() {

            }

            @Override
            public boolean isRecordReady() {
                // Without the microphone permission, the request is started and false is returned,
                // so this attempt does not record. The user has to press again after granting.
                if (!new RxPermissions(getActivity()).isGranted(Manifest.permission.RECORD_AUDIO)) {
                    new RxPermissions(getActivity()).request(Manifest.permission.RECORD_AUDIO).subscribe(granted -> handlePermissionResult(granted));
                    return false;
                }
                return true;
            }

            private void handlePermissionResult(Boolean granted) throws Exception {
                // A denied or missing result only shows a toast asking the user to enable the
                // recording permission.
                if (granted == null || !granted) {
                    ToastUtils.show("请开启录音权限");
                }
            }

            @Override
            public void onPlayStart() {
                // Mode 1 uploads the most recent recording, taken from the fields set in
                // onRecordFinish. Any other mode forwards the recording and closes, but only if a
                // listener is set.
                if (requestCode == 1) {
                    uploadAudio(audioPath, duration);
                } else if (listener != null) {
                    listener.onAudioRecorded(audioPath, duration);
                    dismissDialog();
                }
            }
        });
    }

    @OnClick(R.id.ivPhotoKey)
    public void onPhotoKeyClick() {
        // The panel is closed before onCancel is reported.
        dismissDialog();
        if (listener != null) {
            listener.onCancel();
        }
    }

    private void uploadAudio(String audioPath, long duration) {
        // The loading dialog stays visible until the comment is created or the upload fails.
        loadingDialog.show(getChildFragmentManager());
        AudioUploader.getInstance()
                .upload(audioPath, new AudioUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        super.onSuccess(url);
                        // The uploaded URL and the duration are written into the comment model.
                        // Then a comment is requested, and its result arrives through the observer
                        // set in initView.
                        if (commentModel != null) {
                            commentModel.url = url;
                            commentModel.duration = duration;
                        }
                        viewModel.createComment(commentModel);
                    }

                    @Override
                    public void onFailure(String error) {
                        // When the upload fails, only the loading dialog is closed. The panel
                        // stays open so the user can try again.
                        super.onFailure(error);
                        if (loadingDialog != null) {
                            loadingDialog.dismissDialog();
                        }
                    }
                }).execute("audioUpload", this);
    }

    /**
     * Called with the view model's result after a comment is created. It closes the loading
     * dialog, then this dialog, and only then reports the new comment to the listener.
     */
    private void onCommentCreated(CommentModel data) {
        if (loadingDialog != null) {
            loadingDialog.dismissDialog();
        }
        dismissDialog();
        if (listener != null) {
            listener.onCommentSent(data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where the view binding has already been cleared when the
        // fragment is destroyed.
        if (recordView != null) {
            recordView.reset(false);
        }
    }

    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getGravity() {
        return 80;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        // Tapping outside the panel dismisses it.
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_record_voice;
    }
}
