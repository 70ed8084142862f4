/*
 * Push-to-talk voice reply screen: holding the record button drives a NIM AudioRecorder with a
 * 60-second limit, and lifting the finger ends the recording. While recording, a 50 ms Rx interval
 * fills a 0–100 progress bar that is reset when the record animation is cancelled. A recording of
 * at least 2 seconds becomes a custom P2P message carrying a WorldReplyAudioAttachment, which can
 * be played back or deleted. The message is sent only after a non-null fire-count result arrives,
 * and then the screen returns to MainActivity. The flags isPressed, isRecording and isCancelState
 * are shared between the touch handler and the recorder callbacks.
 */
package com.bralerix.youth.ui.world.fragment;

import android.Manifest;
import android.animation.Animator;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.uiframework.manager.ScreenManager;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.permission.PermissionUtils;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.custom.extension.WorldReplyAudioAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.WorldConstant;
import com.bralerix.youth.model.world.FireCountModel;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.utils.DialogUtils;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class ReplyVoiceFragment extends WorldBaseFragment implements IAudioRecordCallback {

    @BindView(R.id.tvMainTitle)
    TextView tvMainTitle;
    @BindView(R.id.tvSubTitle)
    TextView tvSubTitle;
    @BindView(R.id.btnReply)
    TextView btnReply;
    @BindView(R.id.ivRecordBtn)
    Button ivRecordBtn;
    @BindView(R.id.lotAnim)
    LottieAnimationView lotAnim;
    @BindView(R.id.tvVoiceTime)
    TextView tvVoiceTime;
    @BindView(R.id.lotPlayAnim)
    LottieAnimationView lotPlayAnim;
    @BindView(R.id.rlAudioPlay)
    RelativeLayout rlAudioPlay;
    @BindView(R.id.progressBar)
    QMUIProgressBar progressBar;

    /**
     * Length in milliseconds of the accepted recording; the playback time display falls back to it
     * when playback ends.
     */
    private long recordDuration;
    private Disposable progressTimer;
    protected AudioRecorder audioRecorder;
    private MessageAudioControl audioControl;
    /**
     * Non-null only between an accepted recording and a delete; onFireCountResult sends it when
     * present.
     */
    private IMMessage audioMessage;
    private boolean isRecording = false;
    private boolean isCancelState = false;
    /**
     * Tracks whether the finger is still down, so onRecordStart can skip the animation if the
     * press ended before the recorder started.
     */
    private boolean isPressed = false;

    public static ReplyVoiceFragment newInstance(String targetId, long cardId) {
        ReplyVoiceFragment fragment = new ReplyVoiceFragment();
        Bundle args = new Bundle();
        args.putString("userId", targetId);
        args.putLong("cardId", cardId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle args) {
        super.parseArguments(args);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_reply_voice;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Overwrites any parsed type, because this screen always represents a voice reply.
        type = WorldConstant.TYPE_REPLY_VOICE;
        // Max of 100 matches the percentage computed in updateProgress.
        progressBar.setMaxValue(100);
        initRecordTouch();
    }

    private void initRecordTouch() {
        ivRecordBtn.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Recording starts only if all three permissions are already granted; otherwise
                // they are requested, and the user must press again once they are granted.
                if (PermissionUtils.hasPermissions(getActivity(),
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    isPressed = true;
                    createRecorder();
                    startRecording();
                } else {
                    RxPermissions rxPermissions = new RxPermissions(getActivity());
                    rxPermissions.requestEach(Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(ReplyVoiceFragment::onPermissionResult);
                }
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
                isPressed = false;
                // Lifting or cancelling the touch ends the recording, and the result of the
                // outside test is passed straight to completeRecord as its flag.
                stopRecording(isTouchOutside(v, event));
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                isPressed = true;
                setCancelState(isTouchOutside(v, event));
            }
            // Returning false leaves the event unconsumed, so the Button's own touch handling
            // still runs.
            return false;
        });
    }

    /**
     * requestEach emits once per permission, so up to three toasts can appear if all three are
     * denied.
     */
    private static void onPermissionResult(Permission permissionEvent) throws Exception {
        if (!permissionEvent.granted) {
            ToastUtils.show("请开启录音权限");
        }
    }

    private void createRecorder() {
        if (audioRecorder == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            // Built once and reused for later presses; the 60 here pairs with the 60000 ms full
            // scale used in updateProgress.
            audioRecorder = new AudioRecorder(context, options.audioRecordType, 60, this);
        }
    }


    private void startRecording() {
        if (audioRecorder != null) {
            audioRecorder.startRecord();
            isCancelState = false;
        }
    }

    private void stopRecording(boolean send) {
        if (audioRecorder != null) {
            isRecording = false;
            audioRecorder.completeRecord(send);
            lotAnim.cancelAnimation();
            lotAnim.setFrame(0);
        }
    }

    private void setCancelState(boolean state) {
        // Before onRecordStart sets isRecording, moves are ignored.
        if (!isRecording) {
            // 还未开始录音
            return;
        }

        if (isCancelState == state) {
            // 状态相同,忽略
            return;
        }

        isCancelState = state;
    }


    /**
     * Outside means left or right of the view, or more than 40 px above its top; there is no
     * bottom bound. For a view at (100, 800) with width 200, rawX 350 is outside, rawY 750 is
     * outside because it is below 760, and rawY 780 or anything further down is inside.
     */
    private static boolean isTouchOutside(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        int x = location[0];
        int y = location[1];

        if (event.getRawX() < x || event.getRawX() > x + view.getWidth() || event.getRawY() < y - 40) {
            return true;
        }

        return false;
    }

    // 录音回调
    @Override
    public void onRecordReady() {

    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        // Set even when the press has already ended, so onRecordFail can still report an error.
        isRecording = true;
        if (!isPressed) {
            return;
        }
        lotAnim.playAnimation();
        lotAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // stopRecording, onRecordFail and onRecordReachedMaxTime all cancel lotAnim, and
                // this listener turns that into stopping the timer and hiding the bar.
                if (progressTimer != null) {
                    progressTimer.dispose();
                }
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Each tick n represents n × 50 ms elapsed since recording started.
        progressTimer = Observable.interval(50, TimeUnit.MILLISECONDS).subscribe(this::updateProgress);
    }

    private void updateProgress(Long second) throws Exception {
        // The arithmetic is done in long before the cast. Tick 600 is 30000 ms, giving 30000 × 100
        // / 60000 = 50; tick 1200 reaches 100.
        int progress = (int) (second * 50 * 100 / 60000L);
        QMUIProgressBar bar = progressBar;
        // The interval emits off the main thread, so the update is posted to the view. The field
        // is copied into a local first so that a single null check covers the posted lambda.
        if (bar != null) bar.post(() -> bar.setProgress(progress));
    }

    @Override
    public void onRecordSuccess(File audioFile, long audioLength, RecordType recordType) {
        // Recordings under 2000 ms are rejected: no message is built, and the send button stays
        // disabled.
        if (audioLength < 2 * 1000) {
            setSendEnabled(false);
            ToastUtils.show("录制不能少于2秒");
        } else {
            rlAudioPlay.setVisibility(View.VISIBLE);
            tvMainTitle.setVisibility(View.GONE);
            tvSubTitle.setVisibility(View.GONE);
            setSendEnabled(true);
            ivRecordBtn.setAlpha(0.5f);
            // The record button stays disabled until onAudioDelete, so only one recording can be
            // held at a time.
            ivRecordBtn.setEnabled(false);
            showVoiceTime(audioLength);
            recordDuration = audioLength;
            WorldReplyAudioAttachment attachment = new WorldReplyAudioAttachment();
            attachment.setPath(audioFile.getPath());
            attachment.setDuration(audioLength);
            audioMessage = MessageBuilder.createCustomMessage(userId, SessionTypeEnum.P2P, attachment);
        }
    }

    @Override
    public void onRecordFail() {
        // stopRecording clears isRecording before completeRecord, so the toast appears only while
        // isRecording is still true.
        if (isRecording) ToastUtils.show(R.string.recording_error);
        lotAnim.cancelAnimation();
    }

    @Override
    public void onRecordCancel() {

    }

    @Override
    public void onRecordReachedMaxTime(int maxTime) {
        lotAnim.cancelAnimation();
        lotAnim.setFrame(0);
        // The recording is finalized through handleEndRecord only when the user confirms the
        // dialog.
        DialogUtils.createConfirmDialog(context, "录音达到最大时间", ColorUtils.getString(R.string.sure), view -> {
            audioRecorder.handleEndRecord(true, maxTime);
        }).show();
    }

    @OnClick(R.id.btnReply)
    public void onBtnReply() {
        // The selected state of btnReply acts as the send-enabled flag.
        if (btnReply.isSelected()) {
            sendReply();
        }
    }

    @OnClick(R.id.ivDelete)
    public void onAudioDelete() {
        if (audioControl != null) audioControl.stopAudio();
        audioMessage = null;
        setSendEnabled(false);
        rlAudioPlay.setVisibility(View.GONE);
        tvMainTitle.setVisibility(View.VISIBLE);
        tvSubTitle.setVisibility(View.VISIBLE);
        ivRecordBtn.setAlpha(1.0f);
        ivRecordBtn.setEnabled(true);
    }

    @OnClick(R.id.ivClose)
    public void onCloseClick() {
        closePage();
    }

    @OnClick(R.id.lotPlayAnim)
    public void onAudioPlayClick() {
        if (audioControl == null) {
            audioControl = MessageAudioControl.getInstance(context);
        }
        lotPlayAnim.playAnimation();
        // Playback starts after a 500 ms delay; progress updates rewrite the time label with the
        // current position in seconds.
        audioControl.startPlayAudioDelay(500, audioMessage, new BaseAudioControl.AudioControlListener() {
            @Override
            public void onAudioControllerReady(Playable playable) {

            }

            @Override
            public void updatePlayingProgress(Playable playable, long curPosition) {
                // Positions beyond the clip's duration are ignored so that the label never shows
                // more than the recorded length.
                if (curPosition > playable.getDuration()) {
                    return;
                }
                showVoiceTime(curPosition);
            }

            @Override
            public void onEndPlay(Playable playable) {
                lotPlayAnim.cancelAnimation();
                showVoiceTime(recordDuration);
            }
        });
    }

    @Override
    public void onFireCountResult(FireCountModel fireCountModel) {
        super.onFireCountResult(fireCountModel);
        // A null result leaves the user on this screen with nothing sent.
        if (fireCountModel != null) {
            if (audioMessage != null) {
                NIMClient.getService(MsgService.class).sendMessage(audioMessage, true);
            }
            ScreenManager.getInstance().backToActivity(MainActivity.class);
        }
    }

    private void showVoiceTime(long position) {
        long recordTime = TimeUtil.getSecondsByMilliseconds(position);
        // Shows whole seconds followed by a double-quote mark; a negative value clears the label.
        if (recordTime >= 0) tvVoiceTime.setText(recordTime + "\"");
        else tvVoiceTime.setText("");
    }

    @Override
    public void onDestroyView() {
        // Playback is stopped and the recorder destroyed here so neither keeps running after the
        // views are gone.
        if (audioControl != null) audioControl.stopAudio();
        super.onDestroyView();
        if (audioRecorder != null) {
            audioRecorder.destroyAudioRecorder();
        }
    }
}
