/*
 * Runs a dialog anchored to the bottom of the screen that sends a friend request to one user. The
 * request answers that user's verification question either as typed text or as a voice clip
 * recorded while a button is held down. onCreateDialog inflates and binds the views. onCreateView
 * then calls initData, which reads the arguments, routes AddFriendViewModel's question and
 * add-friend results into showQuestion and onApplyRequestSent, and loads the first question. The
 * voice path runs from touch handling through the permission check and the AudioRecorder2
 * callbacks to the file upload, sharing the touching, recording and cancelled flags and
 * audioDuration; both paths end in viewModel.addFriend.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.util.ClickGuard;
import com.bralerix.youth.utils.DialogUtils;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.StorageUtils;
import com.miaozhang.commonlib.utils.common.TimeUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.permission.PermissionUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.audio.recorder.AudioRecorder2;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.friend.FriendIceQuesModel;
import com.bralerix.youth.model.friend.FriendInfoModel;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class AddFriendQuestionDialog extends DialogFragment {
    /**
     * Dialog returned by onCreateDialog, kept so onCreateView can set its window background.
     */
    private Dialog dialog;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvWhosQuestion)
    TextView tvWhosQuestion;
    @BindView(R.id.stvQuestion)
    SuperTextView stvQuestion;
    @BindView(R.id.ivVoiceSwitch)
    ImageView ivVoiceSwitch;
    @BindView(R.id.ivTextSwitch)
    ImageView ivTextSwitch;
    @BindView(R.id.etInput)
    EditText etInput;

    @BindView(R.id.btnVoiceLongTouch)
    Button btnVoiceLongTouch;
    @BindView(R.id.layoutPlayAudio)
    FrameLayout audioAnimLayout;
    @BindView(R.id.timer)
    Chronometer time;
    @BindView(R.id.timerTipContainer)
    LinearLayout timerTipContainer;
    @BindView(R.id.timerTip)
    TextView timerTip;
    @BindView(R.id.tvChange)
    TextView tvChange;
    @BindView(R.id.tvRandomTip)
    TextView tvRandomTip;
    /**
     * True when the loaded question was set by the friend; only then does a voice request carry
     * the question text.
     */
    private boolean hasFriendQuestion;
    private AddFriendViewModel viewModel;
    private String friendUserId;
    /**
     * Passed unchanged to addFriend; 0 when the argument is missing.
     */
    private int fromType;
    private FriendInfoModel friendInfo;
    /**
     * Optional callback invoked for each add-friend result, before the dialog closes.
     */
    private ApplyResultListener applyListener;

    /**
     * Returns this so the call can be chained onto newInstance before showing.
     */
    public AddFriendQuestionDialog setApplyListener(ApplyResultListener applyListener) {
        this.applyListener = applyListener;
        return this;
    }

    public interface ApplyResultListener {
        void onApplyResult();
    }

    /**
     * Stores the model under "model" and fromType under "fromType", the keys initData reads back;
     * the model must be Serializable to go into the Bundle.
     */
    public static AddFriendQuestionDialog newInstance(FriendInfoModel data, int fromType) {
        AddFriendQuestionDialog dialog = new AddFriendQuestionDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", data);
        bundle.putInt("fromType", fromType);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Views are inflated and bound here rather than in onCreateView, so every @BindView field
        // is set before initData uses them.
        dialog = super.onCreateDialog(savedInstanceState);
        View decorView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_fragment_friend_question, null);
        ButterKnife.bind(this, decorView);

        dialog.setContentView(decorView);

        // Full width, content height, anchored to the bottom.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setGravity(Gravity.BOTTOM);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on onCreateDialog having already run, since it uses dialog and initData uses the
        // bound views.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void initData() {
        // With no model nothing below runs: no observers, no question load, no recorder and no
        // permission request, and viewModel stays null.
        friendInfo = (FriendInfoModel) getArguments().getSerializable("model");
        if (friendInfo == null) {
            return;
        }
        fromType = getArguments().getInt("fromType", 0);
        friendUserId = friendInfo.userId;
        ImageLoader.loadAvatar(ivAvatar, friendInfo.headImg, friendInfo.gender);
        viewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        // Observers are registered before loadQuestion so the first result reaches showQuestion;
        // tvChange reuses the same observer.
        viewModel.questionResult().observe(this, it -> showQuestion(it));
        viewModel.getAddFriendResult().observe(this, it -> onApplyRequestSent(it));
        viewModel.loadQuestion(friendUserId);
        initVoiceRecorder();

        etInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Only warns: the toast shows once the text reaches 50 characters, but the watcher
                // does not trim the text.
                if (s.toString().length()>=50){
                    ToastUtils.show("最多只能输入50个字");
                }
            }
        });
        // Passing true requests the audio and storage permissions up front without starting a
        // recording.
        checkAudioPermission(true);
    }

    private void showQuestion(FriendIceQuesModel model) {
        // A false flag marks a question set by the friend, so the heading includes the friend's
        // nickname and the question is shown; otherwise a fixed heading and greeting fill the same
        // two views.
        if (!model.isQuestionFlag()) {
            hasFriendQuestion = true;
            tvWhosQuestion.setText(ColorUtils.getString(R.string.whos_question, friendInfo.nickName));
            stvQuestion.setText(model.getFriendQuestion());
        } else {
            hasFriendQuestion = false;
            tvWhosQuestion.setText("Ta没有设置好友验证小问题：");
            stvQuestion.setText("打个招呼吧\uD83D\uDE00");
        }
    }

    /**
     * Runs for each value posted to getAddFriendResult; the model's content is not read.
     */
    private void onApplyRequestSent(BaseNullModel model) {
        if (applyListener != null) {
            applyListener.onApplyResult();
        }
        ToastUtils.show("好友请求已发出");
        hideKeyboardAndDismiss(etInput);
    }

    @OnClick({R.id.ivSend, R.id.ivClose, R.id.ivVoiceSwitch, R.id.ivTextSwitch, R.id.tvChange})
    public void onSendClick(View v) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.ivSend) {
            // Input is trimmed, so text made only of whitespace counts as empty and is rejected.
            String input = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(input)){
                ToastUtils.show("输入内容不能为空");
                return;
            }
            // Text requests pass 0 as the third and fourth arguments, where the voice path passes
            // 1 and the recorded seconds, and they always include the displayed question text.
            viewModel.addFriend(friendUserId, input, 0, 0,
                    stvQuestion.getText().toString(), fromType, 0);
        } else if (v.getId() == R.id.ivClose) {
            hideKeyboardAndDismiss(etInput);
        } else if (v.getId() == R.id.ivVoiceSwitch) {
            switchToVoice();
        } else if (v.getId() == R.id.ivTextSwitch) {
            // Reverses switchToVoice: the text field and voice switch come back, the hold-to-talk
            // button hides and the keyboard opens.
            ivVoiceSwitch.setVisibility(View.VISIBLE);
            ivTextSwitch.setVisibility(View.GONE);
            etInput.setVisibility(View.VISIBLE);
            btnVoiceLongTouch.setVisibility(View.GONE);
            KeyboardUtil.showKeyboard(etInput);
        } else if (v.getId() == R.id.tvChange) {
            // The new question arrives through the questionResult observer and replaces the one
            // shown.
            viewModel.loadQuestion(friendUserId);
        }
    }

    /**********************voice record**************************/

    public boolean checkAudioPermission(boolean onlyCheck) {
        // Returns true only when all three permissions are already held, and then starts recording
        // at once if onlyCheck is false. Otherwise it returns false and the outcome arrives later
        // through onPermissionResult, so the return value does not say whether recording will
        // start.
        if (PermissionUtils.hasPermissions(getActivity(), Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (!onlyCheck) {
                startRecording();
            }
            return true;
        }
        // RxPermissions' requestEachCombined emits one combined Permission whose granted is true
        // only when every requested permission was granted.
        new RxPermissions(getActivity()).requestEachCombined(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(permission -> onPermissionResult(onlyCheck, permission));
        return false;
    }

    private void onPermissionResult(boolean onlyCheck, Permission permission) throws Exception {
        // A refusal only shows a toast; a grant with onlyCheck true does nothing more.
        if (!permission.granted) {
            ToastUtils.show("请开启录音权限");
        } else if (!onlyCheck) {
            startRecording();
        }
    }

    private void switchToVoice() {
        KeyboardUtil.hideKeyboard(etInput);
        ivVoiceSwitch.setVisibility(View.GONE);
        ivTextSwitch.setVisibility(View.VISIBLE);
        etInput.setVisibility(View.GONE);
        btnVoiceLongTouch.setVisibility(View.VISIBLE);
    }

    public void hideKeyboardAndDismiss(EditText editText) {
        KeyboardUtil.hideKeyboard(editText);
        dismiss();
    }

    private void uploadAudioAndSend() {
        // audioPath is set in onRecordEnd; if the file is missing, the method stops here before
        // the progress dialog is shown.
        if (!StorageUtils.isFileExists(audioPath)) {
            ToastUtils.show(R.string.file_not_exist);
            return;
        }
        showUploadProgress();
        AudioUploader.getInstance()
                .upload(audioPath, new AudioUploader.UploadCallback() {
                    @Override
                    public void onSuccess(String url) {
                        super.onSuccess(url);
                        dismissUploadProgress();
                        // Voice requests send the uploaded url as the content, with 1 and
                        // audioDuration, and include the question text only when hasFriendQuestion
                        // is true, otherwise an empty string.
                        viewModel.addFriend(friendUserId, url, 1,
                                audioDuration, hasFriendQuestion ? stvQuestion.getText().toString() : "", fromType, 0);
                    }

                    @Override
                    public void onFailure(String url) {
                        super.onFailure(url);
                        dismissUploadProgress();
                    }
                })
                .execute("audioUpload", this);
    }

    /**
     * Created on the first upload and reused for later ones.
     */
    private Dialog uploadDialog;

    private void showUploadProgress() {
        if (uploadDialog == null) {
            uploadDialog = DialogUtils.createLoadingDialog(getContext(), "正在上传...");
        }
        uploadDialog.show();
    }

    private void dismissUploadProgress() {
        if (uploadDialog != null) {
            uploadDialog.dismiss();
        }
    }

    /**********************voice record**************************/
    /*----voice record------*/
    private AudioRecorder2 audioRecorder;
    /**
     * True from ACTION_DOWN or ACTION_MOVE until ACTION_UP or ACTION_CANCEL; lets onRecordStart
     * tell whether the finger is still down.
     */
    private boolean touching;
    /**
     * Set by onRecordStart and cleared by stopRecording; makes stopRecording and updateCancelState
     * do nothing while no recording is active.
     */
    private boolean recording;
    /**
     * Whether the current clip will be discarded; read by onRecordEnd and reset there after each
     * end.
     */
    private boolean cancelled;
    /**
     * Path of the last finished recording, read by uploadAudioAndSend.
     */
    private String audioPath;

    private void initVoiceRecorder() {
        audioRecorder = new AudioRecorder2(getActivity(), new AudioRecorder2.RecordCallback() {
            @Override
            public void onRecordStart() {
                // recording is set before the touching check so the stopRecording call below
                // passes its guard. If the finger lifted while the permission prompt or recorder
                // start was pending, the earlier stopRecording returned early, so the clip is
                // stopped here as cancelled.
                recording = true;
                if (!touching) {
                    stopRecording(true);
                    return;//如果已经抬起手指, 不再开始录音
                }
                btnVoiceLongTouch.setText(R.string.record_audio_end);
                btnVoiceLongTouch.setBackgroundResource(R.drawable.nim_message_input_edittext_box_pressed);
                updateCancelTip(false);
                showRecordingTimer();
            }

            @Override
            public void onRecordEnd() {
                // A cancelled clip is dropped without reading its path or duration. Example: 0
                // seconds shows the too-short toast, exactly 60 asks for confirmation and uploads
                // on confirm, and 5 or 61 upload straight away.
                if (!cancelled) {
                    audioPath = audioRecorder.getFilePath();
                    if (audioDuration < 1) {
                        ToastUtils.show("不得少于1秒钟");
                    } else if (audioDuration == 60) {
                        DialogUtils.createConfirmDialog(getContext(),
                                "最多只能录制60秒，是否发送?",
                                ColorUtils.getString(R.string.cancel),
                                ColorUtils.getString(R.string.sure),
                                null, this::onRecordConfirmed).show();
                    } else {
                        uploadAudioAndSend();
                    }
                }
                // Reset after every end so the next clip starts uncancelled.
                cancelled = false;
            }

            private void onRecordConfirmed(View view) {
                uploadAudioAndSend();
            }

            @Override
            public void onRecordProgress(int volume) {
            }
        });
        btnVoiceLongTouch.setOnTouchListener((v, event) -> onVoiceTouch(v, event));
    }

    private boolean onVoiceTouch(View v, MotionEvent event) {
        // Down runs the permission check with onlyCheck false, which starts recording once the
        // permissions are held.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touching = true;
            checkAudioPermission(false);
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
            touching = false;
            // ACTION_CANCEL is handled like a lift: lifting inside the button keeps the clip, and
            // lifting outside discards it.
            boolean isCancel = isTouchOutside(v, event);
            stopRecording(isCancel);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            touching = true;
            boolean isCancel = isTouchOutside(v, event);
            // Moving outside only marks the clip as cancelled and updates the tip; nothing stops
            // until the finger lifts.
            updateCancelState(isCancel);
        }
        // Returns false so the touch is not consumed and the Button still handles the event
        // itself.
        return false;
    }

    private void startRecording() {
        // Keeps the screen on while recording; stopRecording clears the same flag.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.startRecord();
        // Reset after startRecord so a previous drag outside can't carry into the new clip.
        cancelled = false;
    }

    private void stopRecording(boolean cancelled) {
        // A second stop, such as the timer cap followed by the finger lifting, or a stop before
        // the recorder has started, returns here.
        if (!recording) {
            return;
        }
        // Stored before stopRecord so that onRecordEnd sees this call's choice.
        this.cancelled = cancelled;
        recording = false;
        // setFlags with value 0 and the keep-on mask clears only that flag.
        getActivity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        audioRecorder.stopRecord();

        btnVoiceLongTouch.setText(R.string.record_audio);
        btnVoiceLongTouch.setBackgroundResource(R.drawable.nim_message_input_edittext_box);
        resetRecordingUi();
    }

    private void updateCancelState(boolean isCancel) {
        if (!recording) {
            return;
        }
        // Only a change between inside and outside updates the tip.
        if (cancelled == isCancel) {
            return;
        }
        cancelled = isCancel;
        updateCancelTip(isCancel);
    }

    private void updateCancelTip(boolean isCancel) {
        if (isCancel) {
            timerTip.setText(R.string.recording_cancel_tip);
            timerTipContainer.setBackgroundResource(R.drawable.nim_cancel_record_red_bg);
        } else {
            timerTip.setText(R.string.recording_cancel);
            timerTipContainer.setBackgroundResource(0);
        }
    }

    private void showRecordingTimer() {
        audioAnimLayout.setVisibility(View.VISIBLE);
        time.setBase(SystemClock.elapsedRealtime());//计时器清零
        time.start();
        // Each tick checks the elapsed time; at 60,000 ms the timer stops and the clip ends as not
        // cancelled, which caps recordings at one minute.
        time.setOnChronometerTickListener(c -> {
            if (SystemClock.elapsedRealtime() - c.getBase() >= 60 * 1000) {
                c.stop();
                stopRecording(false);
            }
        });
    }

    /**
     * Whole seconds of the last recording, read from the chronometer in resetRecordingUi and used
     * by onRecordEnd and the upload.
     */
    private long audioDuration;

    private void resetRecordingUi() {
        audioAnimLayout.setVisibility(View.INVISIBLE);
        // Read before the base is reset below; resetting first would measure from the reset
        // instead.
        audioDuration = TimeUtils.getElapsedSeconds(time);
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());//计时器清零
    }

    private static boolean isTouchOutside(View btn, MotionEvent event) {
        int[] location = new int[2];
        btn.getLocationOnScreen(location);
        // Any position left or right of the button counts as outside, but vertically only more
        // than 40 px above its top does, so a finger below the button stays inside. Example: a 200
        // px wide button at x=100, y=900 gives outside for raw (350, 880) because 350 > 300,
        // outside for (150, 850) because 850 < 860, and inside for (150, 1200).
        return event.getRawX() < location[0] || event.getRawX() > location[0] + btn.getWidth()
                || event.getRawY() < location[1] - 40;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // audioRecorder is null when initData returned early for a missing model.
        if (audioRecorder != null) {
            audioRecorder.release();
        }
    }

    /**********************voice record**************************/

}
