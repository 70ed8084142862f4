/*
 * Records a voice clip through a tap-driven circle button and lets the user play it back, delete
 * it or confirm it. The integer state described at its field drives both what a tap on the circle
 * does and which widgets show. Recording runs AudioRecorder2 alongside a CountDownTimer that
 * counts elapsed seconds up to maxDuration and stops the recording when time runs out. Playback
 * runs AudioPlayer with a PlaybackTicker that shows the remaining time. The RecordAudioListener is
 * asked before recording starts and told of start, finish, confirm and delete.
 */
package com.bralerix.youth.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.uiframework.util.SpanUtils;
import com.google.android.exoplayer2.ExoPlayer;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.audio.recorder.AudioRecorder2;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.player.PlaybackTicker;
import com.bralerix.youth.player.listener.PlayerListener;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.concurrent.TimeUnit;

/**
 * 广场动态创建处-录音圆圈
 */
public class DynamicRecordView extends FrameLayout implements MediaPlayer.OnCompletionListener {

    // 最大录制时长
    private int maxDuration = 60;
    // 计时器
    private CountDownTimer timer;
    // 计时时间
    private long seconds = 0;
    private Handler handler = new Handler();
    private final Runnable startTimerRunnable = this::startTimer;
    /**
     * Once setBtnOkResource sets this to false, confirming keeps the current state instead of
     * returning to idle.
     */
    private boolean canRecordNext = true;
    /**
     * state 0空闲
     * state 1录制中
     * state 2录制结束
     * state 3播放中
     * state 4暂停
     */
    private int state;
    private RecordAudioListener listener;
    private String audioPath;
    private ProgressBar progressBar;
    private LottieAnimationView lottieView;
    private ImageView recordImage;
    private TextView tipText;
    private ImageButton okButton;
    private TextView timeText;
    private ImageButton deleteButton;

    private AudioRecorder2 audioRecorder;
    private AudioPlayer audioPlayer;
    /**
     * Non-null only while a playback ticker is running; releasePlayback stops it and clears this
     * field.
     */
    private PlaybackTicker playbackTicker;

    public DynamicRecordView(Context context) {
        super(context);
        init(context);
    }

    public DynamicRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DynamicRecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(21)
    public DynamicRecordView(Context context, AttributeSet attrs, int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_voice_record, this, true);

        progressBar = findViewById(R.id.progressBar);
        lottieView = findViewById(R.id.lottieView);
        recordImage = findViewById(R.id.imgRecord);
        tipText = findViewById(R.id.tvTip);
        deleteButton = findViewById(R.id.btnDelete);
        okButton = findViewById(R.id.btnOk);
        timeText = findViewById(R.id.tvTime);
        audioRecorder = new AudioRecorder2();
        audioPlayer = new AudioPlayer();

        recordImage.setOnClickListener(this::onRecordClick);
        deleteButton.setOnClickListener(this::onDeleteClick);
        okButton.setOnClickListener(this::onOkClick);

        // Puts the view in idle with the progress range set. cancelTimer here also calls
        // audioRecorder.release before anything has been recorded.
        resetRecord();
    }

    private void onRecordClick(View v) {
        // Recording starts only when a listener is set and reports it is ready; with no listener,
        // a tap while idle does nothing.
        if (state == 0) {
            if (listener != null && listener.isRecordReady()) {
                startRecording();
            }
        } else if (state == 1) {
            stopRecording();
        } else if (state == 2 || state == 3) {
            togglePlay();
        }
    }

    private void onDeleteClick(View v) {
        reset(true);
        if (listener != null) {
            listener.onDeleteRecord();
        }
    }

    private void onOkClick(View v) {
        // With canRecordNext true the view goes back to idle for a new recording; otherwise the
        // recorded-clip UI stays.
        reset(canRecordNext);
        if (listener != null) {
            listener.onPlayStart();
        }
    }

    // 播放暂停
    private void togglePlay() {
        if (audioPlayer.isPlaying()) {
            // Pausing returns to state 2, not 4, and puts the full recorded length back in the
            // time text.
            audioPlayer.pause();
            setState(2);
            releasePlayback();
            updateTimeText(seconds);
        } else {
            // Playback always starts at position 0, so a paused clip replays from the beginning.
            // On completion the UI returns to state 2; once the player is ready and set to play,
            // the remaining-time ticker starts.
            audioPlayer.play(audioPath, 0, 0, false, new PlayerListener() {
                @Override
                public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
                    super.onPlayerStateChanged(playWhenReady, playbackState);
                    if (audioPlayer.isCompleted()) {
                        setState(2);
                        releasePlayback();
                        updateTimeText(seconds);
                    } else if (playWhenReady && playbackState == 3) {
                        // 3: 播放器已就绪
                        startPlayback();
                    }
                }
            });
            // Set as soon as play is requested, before the player reports ready.
            setState(3);
        }
    }

    public void setBtnOkResource(int resId) {
        okButton.setBackgroundResource(resId);
        canRecordNext = false;
    }

    public void setMaxDuration(int duration) {
        // The timer is built once, on the first recording, from maxDuration at that moment, so
        // this should be called before recording starts.
        this.maxDuration = duration;
        progressBar.setMax(duration);
    }

    private void resetRecord() {
        seconds = 0;
        setState(0);
        setProgress(0);
        progressBar.setMax(maxDuration); // 进度条最大值
        cancelTimer();
    }

    private void createTimer() {
        if (timer != null) {
            return;
        }
        timer = new CountDownTimer(TimeUnit.SECONDS.toMillis(maxDuration), 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Elapsed whole seconds: with maxDuration 60 and 57400 ms left, 60000 − 57400 =
                // 2600 ms, which truncates to 2.
                long currentSeconds = TimeUnit.MILLISECONDS.toSeconds(
                        TimeUnit.SECONDS.toMillis(maxDuration) - millisUntilFinished);
                if (seconds != currentSeconds) {
                    // 时间发生了变化才刷新
                    seconds = currentSeconds;
                    updateTimeText(seconds);
                    setProgress((int) seconds);
                }
                LogUtils.log("recordTimer",
                        "--,millisUntilFinished:" + millisUntilFinished + "--seconds:"
                                + currentSeconds);
            }

            @Override
            public void onFinish() { //最后结束时的回调
                // The last tick can stop short of the full length, so the end value is set
                // directly before stopping.
                seconds = maxDuration;
                setProgress(maxDuration);
                stopRecording();
                updateTimeText(seconds);
                LogUtils.log("recordTimer", "onFinish");
            }
        };

    }

    private void updateTimeText(long duration) {
        SpanUtils spanUtils = new SpanUtils();
        // The number is drawn at 20dp and the "s" at 16dp, so 12 shows as "12s".
        spanUtils.append(duration + "").setFontSize(SmartUtil.dp2px(20));
        spanUtils.append("s").setFontSize(SmartUtil.dp2px(16));
        timeText.setText(spanUtils.create());
    }

    public void startRecording() {
        // 开始录音，创建定时器
        createTimer();
        if (audioRecorder.startRecord()) {
            // Playback of an earlier clip is stopped only after the new recording has actually
            // begun.
            audioPlayer.stop();
            seconds = 0;
            setState(1);
            startProgressUpdates();
            if (listener != null) {
                listener.onRecordStart();
            }
            if (timer != null) {
                // The timer is cancelled and restarted 300 ms later, so each recording counts from
                // zero; onDetachedFromWindow removes this pending start.
                timer.cancel();
                postDelayed(startTimerRunnable, 300);
            }
        } else {
            ToastUtils.show("请稍后重试");
        }
    }

    private void startTimer() {
        timer.start();
    }

    private void stopRecording() {
        //时长不得小于1s
        if (hasMinDuration()) {
            // If the recorder fails to stop, nothing changes and the view stays in the recording
            // state.
            if (!audioRecorder.stopRecord()) {
                return;
            }
            cancelTimer();
            // The listener gets the file path and seconds before the state turns to 2; audioPath
            // is then kept for playback.
            if (listener != null) {
                listener.onRecordFinish(audioRecorder.getFilePath(), seconds);
            }
            setState(2);
            audioPath = audioRecorder.getFilePath();
        } else {
            // Under one second the recording keeps going, and only this toast is shown.
            ToastUtils.show("录制时间太短");
        }
    }

    private boolean hasMinDuration() {
        return seconds >= 1;
    }

    private void setProgress(int progress) {
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    private void cancelTimer() { //结束定时器
        if (timer != null) {
            // Besides cancelling the timer, this releases the recorder, so every path that calls
            // it ends the recorder too.
            timer.cancel();
        }
        audioRecorder.release();
    }

    /**
     * 重置录音状态
     */
    public void reset(boolean isIdle) {
        // Stops the ticker, the player and any recording in progress, then clears the progress
        // bar.
        releasePlayback();
        if (audioPlayer != null) {
            audioPlayer.stop();
        }
        if (audioRecorder != null) {
            audioRecorder.cancel();
        }
        if (lottieView != null) {
            lottieView.setVisibility(GONE);
        }
        // With isIdle false the state is left as it was, so the recorded-clip buttons stay
        // visible.
        if (isIdle) {
            setState(0);
        }
        stopProgressUpdates();
        setProgress(0);
    }

    public void setState(int state) {
        this.state = state;

        switch (state) {
            case 0:
                recordImage.setVisibility(VISIBLE);
                progressBar.setVisibility(VISIBLE);
                recordImage.setImageResource(R.drawable.square_btn_recording);
                tipText.setText(R.string.click_record);
                okButton.setVisibility(GONE);
                lottieView.setVisibility(GONE);
                deleteButton.setVisibility(GONE);
                updateTimeText(0);
                break;
            case 1:
                recordImage.setImageResource(R.drawable.square_btn_over);
                tipText.setText(R.string.recording);
                lottieView.setVisibility(VISIBLE);
                lottieView.playAnimation();
                break;
            case 2:
                // INVISIBLE keeps the progress bar's space in the layout, so the other widgets do
                // not shift.
                hideProgress();
                lottieView.setVisibility(GONE);
                lottieView.cancelAnimation();
                recordImage.setImageResource(R.drawable.square_btn_play);
                tipText.setText(R.string.click_play);
                deleteButton.setVisibility(VISIBLE);
                okButton.setVisibility(VISIBLE);
                break;
            case 3:
                lottieView.setVisibility(VISIBLE);
                lottieView.playAnimation();
                tipText.setText(R.string.playing);
                recordImage.setImageResource(R.drawable.square_btn_play);
                break;
            case 4:
                lottieView.setVisibility(GONE);
                lottieView.cancelAnimation();
                tipText.setText(R.string.click_play);
                break;
        }
    }

    private void hideProgress() {
        progressBar.setVisibility(INVISIBLE);
    }

    private void startProgressUpdates() {
        handler.post(progressRunnable);
    }

    private void stopProgressUpdates() {
        if (handler != null) {
            handler.removeCallbacks(progressRunnable);
        }
    }

    // 播放中每100ms轮询一次播放位置
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // The poll reschedules itself every 100 ms only while the state is 3 and the position
            // is non-negative. The first run in any other state ends the loop.
            if (state == 3 && audioPlayer != null) {
                long progress = audioPlayer.getCurrentPosition();
                LogUtils.log("currentPosition", "getCurrentPosition:" + progress);
                if (progress >= 0) {
                    handler.postDelayed(progressRunnable, 100);
                }
            }
        }
    };

    // 如果录制过程中退出
    @Override
    protected void onDetachedFromWindow() {
        setProgress(0);
        // Drops a pending delayed timer start so the timer cannot begin after the view is gone. A
        // recording in progress is cancelled, not saved.
        removeCallbacks(startTimerRunnable);
        if (timer != null) {
            timer.cancel();
        }
        audioRecorder.cancel();
        audioPlayer.stop();
        releasePlayback();
        stopProgressUpdates();
        super.onDetachedFromWindow();
    }

    public void setOnRecordAudioListener(RecordAudioListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Returns to the recorded state when a MediaPlayer reports completion.
        setState(2);
    }

    //触发此方法的条件是准备工作做好。
    private void startPlayback() {
        // Any earlier ticker is released first, so only one ticker feeds the time text.
        if (playbackTicker != null) {
            releasePlayback();
        }
        playbackTicker = new PlaybackTicker();
        playbackTicker.setOnTickListener(this::updateTimeFromPlayer);
        playbackTicker.start();// Start ticker
    }

    private void updateTimeFromPlayer(long position) {
        ExoPlayer player = audioPlayer.getPlayer();
        long currentPosition = player.getCurrentPosition();
        // Remaining time, capped at the recorded length. A duration of 5400 ms at position 1200 ms
        // gives 4200 / 1000 = 4 s. If the player reports more than the recorded seconds, the
        // recorded value is shown instead.
        long duration = (player.getDuration() - currentPosition) / 1000L;
        updateTimeText(duration > seconds ? seconds : duration);
    }

    // 停止并释放播放计时器
    private void releasePlayback() {
        if (playbackTicker != null) {
            playbackTicker.stop();
            // Queued messages numbered 0 are removed and the field is nulled, so startPlayback
            // builds a fresh ticker.
            playbackTicker.removeMessages(0);
            playbackTicker = null;
        }
    }

    /**
     * 录音回调
     */
    public interface RecordAudioListener {
        // 录音开始
        void onRecordStart();

        // 录音完成
        void onRecordFinish(String path, long seconds);

        // 录音准备完成
        boolean isRecordReady();

        // 点击确认按钮时回调
        void onPlayStart();

        // 被删除回调
        void onDeleteRecord();
    }

}
