/*
 * Shows a voice reply to a card, with a Lottie animation and a duration label, and plays it on
 * tap. Playback goes through a shared MessageAudioControl. onPlayListener is attached only while
 * this holder's message is the one playing. tvDuration's tag holds the uuid of the bound message,
 * and callbacks use it to ignore events once the recycled holder shows another message.
 * bindContentView sets the reply text and the send and progress state, then syncs the animation
 * with playback.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.audio.MessageAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MsgViewHolderWorldReplyAudio extends MsgViewHolderBase {

    /**
     * Delay in milliseconds between a tap and the start of playback.
     */
    public static final int CLICK_TO_PLAY_AUDIO_DELAY = 500;

    //UI
    private LottieAnimationView imgAudio;
    private TextView tvReplyDesc;
    private TextView tvDuration;

    private MessageAudioControl audioControl;

    public MsgViewHolderWorldReplyAudio(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_world_reply_audio;
    }

    @Override
    public void inflateContentView() {
        imgAudio = findViewById(R.id.img_audio);
        tvDuration = findViewById(R.id.tv_audio_time);
        tvReplyDesc = findViewById(R.id.tvReplyDesc);
        // One control instance is shared by all holders, so only one audio plays at a time.
        audioControl = MessageAudioControl.getInstance(context);
    }

    @Override
    public void bindContentView() {
        // Received messages get the "reply to your card" text; sent ones get the other text.
        if (isReceivedMessage()) {
            tvReplyDesc.setText(ColorUtils.getString(R.string.reply_your_card));
        } else {
            tvReplyDesc.setText(ColorUtils.getString(R.string.reply_her_card));
        }
        // refreshStatus reads the attachment state; controlPlaying sets the uuid tag that the
        // listener callbacks compare against.
        refreshStatus();
        controlPlaying();
    }

    @Override
    protected int leftBackground() {
        // Returning 0 for both sides gives this item no bubble background resource.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * 播放时间回调
     */
    private BaseAudioControl.AudioControlListener onPlayListener = new BaseAudioControl.AudioControlListener() {
        @Override
        public void updatePlayingProgress(Playable playable, long currPosition) {
            // The holder may now show a different message, so events for any uuid other than the
            // tag are dropped.
            if (!isTheSame(message.getUuid())) {
                return;
            }
            // Progress past the audio's duration is ignored, so the label never exceeds the full
            // length.
            if (currPosition > playable.getDuration()) {
                return;
            }
            updateTime(currPosition);
        }

        @Override
        public void onAudioControllerReady(Playable playable) {
            if (!isTheSame(message.getUuid())) {
                return;
            }
            play();
        }

        @Override
        public void onEndPlay(Playable playable) {
            if (!isTheSame(message.getUuid())) {
                return;
            }
            // Resets the label to the full duration and stops the animation when playback ends.
            updateTime(playable.getDuration());
            stop();
        }
    };


    @Override
    public void onItemClick() {

        if (audioControl == null) {
            return;
        }
        // An incoming message whose attachment is not yet transferred is not played. A download
        // starts only from the fail or def states; while transferring, the tap just returns.
        if (message.getDirect() == MsgDirectionEnum.In && message.getAttachStatus() != AttachStatusEnum.transferred) {
            if (message.getAttachStatus() == AttachStatusEnum.fail || message.getAttachStatus() == AttachStatusEnum.def) {
                NIMClient.getService(MsgService.class).downloadAttachment(message, false);
            }
            return;
        }
        // The animation starts at once, and audio starts after CLICK_TO_PLAY_AUDIO_DELAY ms.
        initPlayAnim();

        audioControl.startPlayAudioDelay(CLICK_TO_PLAY_AUDIO_DELAY, message, onPlayListener);

        // 设置自动连播
        audioControl.setPlayNext(!NimUIKitImpl.getOptions().disableAutoPlayNextAudio, adapter, message);
    }

    private void refreshStatus() {

        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        MsgStatusEnum status = message.getStatus();
        AttachStatusEnum attStatus = message.getAttachStatus();
// message body
        if (TextUtils.isEmpty(attachment.getPath())) {
            if (attStatus == AttachStatusEnum.fail || status == MsgStatusEnum.fail) {
                alertButton.setVisibility(View.VISIBLE);
            } else {
                alertButton.setVisibility(View.GONE);
            }
        }

        // The progress bar shows while the message is sending or the attachment is transferring.
        if (status == MsgStatusEnum.sending || attStatus == AttachStatusEnum.transferring) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private void controlPlaying() {
        AudioAttachment audio = (AudioAttachment) message.getAttachment();
        long duration = audio.getDuration();
        // Tags the label with this uuid before any listener change, so isTheSame matches only this
        // binding.
        tvDuration.setTag(message.getUuid());
        if (!isMessagePlaying(audioControl, message)) {
            // Detaches the control's listener only if it is this holder's listener; a listener
            // owned by another holder is left in place.
            if (audioControl.getAudioControlListener() != null && audioControl.getAudioControlListener().equals(onPlayListener)) {
                audioControl.changeAudioControlListener(null);
            }
            // no play
            updateTime(duration);
            stop();
        } else {
            // is playing
            audioControl.changeAudioControlListener(onPlayListener);
            play();
        }
    }

    private void updateTime(long milliseconds) {
        // A negative second count clears the label; otherwise it shows seconds followed by a
        // double-quote mark.
        long seconds = TimeUtil.getSecondsByMilliseconds(milliseconds);
        if (seconds >= 0) {
            tvDuration.setText(seconds + "\"");
        } else {
            tvDuration.setText("");
        }
    }

    protected boolean isMessagePlaying(MessageAudioControl audioControl, IMMessage message) {
        // True only when the control's current audio is this message.
        return audioControl.getPlayingAudio() != null && audioControl.getPlayingAudio().isTheSame(message);
    }

    private void play() {
        initPlayAnim();
    }

    private void stop() {
        endPlayAnim();
    }

    /**
     * *********************** 语音动画  ***************************
     */
    private void initPlayAnim() {
        imgAudio.playAnimation();
    }

    private void endPlayAnim() {
        imgAudio.cancelAnimation();
        // Cancelling alone would leave the animation on its current frame; frame 0 restores the
        // idle image.
        imgAudio.setFrame(0);
    }

    private boolean isTheSame(String uuid) {
        String tag = tvDuration.getTag().toString();
        // An empty uuid never matches, so callbacks without an id are ignored.
        return !TextUtils.isEmpty(uuid) && uuid.equals(tag);
    }
}
