/*
 * Plays voice messages through one shared BaseAudioControl instance. startPlayAudioDelay turns a
 * message's audio attachment into a Playable and hands it to startAudio. setPlayNext stores the
 * adapter and the message whose completion should start continuous play. When the finished message
 * matches that stored one, onPlayCompleted searches the adapter's data for the next incoming audio
 * message, starts it and moves the stored message forward, so the chain goes on until none is
 * left.
 */
package com.netease.nim.uikit.business.session.audio;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * 语音消息的播放，全应用一个（同一时间只放一条）。设了连播时，一条放完接着放列表里它后面的下一条收到的语音。
 */
public class MessageAudioControl extends BaseAudioControl<IMMessage> {

    /**
     * Created on the first getInstance call with the first context passed; later contexts are
     * ignored.
     */
    private static MessageAudioControl instance;

    private boolean playNext;
    private BaseMultiItemFetchLoadAdapter adapter;
    private IMMessage playNextFrom;

    private MessageAudioControl(Context context) {
        super(context);
    }

    public static synchronized MessageAudioControl getInstance(Context context) {
        if (instance == null) {
            instance = new MessageAudioControl(context);
        }
        return instance;
    }

    /**
     * delayMillis 毫秒后开始放 message 的语音（本地文件，没有时用网址）；正在放的先停掉
     */
    public void startPlayAudioDelay(long delayMillis, IMMessage message, AudioControlListener listener) {
        if (!(message.getAttachment() instanceof AudioAttachment)) {
            return;
        }
        AudioAttachment audio = (AudioAttachment) message.getAttachment();
        // A local file path is preferred over the URL. A message with neither returns before
        // startAudio, so whatever is playing keeps playing.
        String path = TextUtils.isEmpty(audio.getPath()) ? audio.getUrl() : audio.getPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Copied into locals so the anonymous Playable reports the attachment's values as they are
        // at this moment.
        long duration = audio.getDuration();
        startAudio(message, new Playable() {
            @Override
            public long getDuration() {
                return duration;
            }

            @Override
            public String getPath() {
                return path;
            }
        }, listener, delayMillis);
    }

    /**
     * 设置 message 放完后是否接着放 adapter 列表里它后面的下一条收到的语音
     */
    public void setPlayNext(boolean playNext, BaseMultiItemFetchLoadAdapter adapter, IMMessage message) {
        this.playNext = playNext;
        this.adapter = adapter;
        this.playNextFrom = message;
    }

    @Override
    protected void onPlayCompleted(IMMessage audio) {
        // Only the completion of the message stored as playNextFrom continues the chain, so
        // finishing any other clip does not jump ahead in the list.
        if (!playNext || adapter == null || audio == null || playNextFrom == null
                || !TextUtils.equals(audio.getUuid(), playNextFrom.getUuid())) {
            return;
        }
        IMMessage next = findNextReceivedAudio(adapter.getData(), audio);
        if (next == null) {
            // Reaching the end of the list turns continuous play off, so a later completion will
            // not restart the chain.
            playNext = false;
            return;
        }
        // The marker moves forward before the next clip starts, so that clip's completion matches
        // and the chain continues again.
        playNextFrom = next;
        startPlayAudioDelay(0, next, getAudioControlListener());
    }

    private static IMMessage findNextReceivedAudio(List<?> items, IMMessage current) {
        // Two phases: skip items up to and including the current message, matched by UUID, then
        // return the first incoming audio after it. Items that are not IMMessage are skipped in
        // both phases, and if current is not in the list the result is null.
        boolean passed = false;
        for (Object item : items) {
            if (!(item instanceof IMMessage)) {
                continue;
            }
            IMMessage message = (IMMessage) item;
            if (!passed) {
                passed = TextUtils.equals(message.getUuid(), current.getUuid());
                continue;
            }
            // Sent audio is passed over: with incoming audio A, outgoing audio B and incoming
            // audio C, C plays after A completes.
            if (message.getDirect() == MsgDirectionEnum.In && message.getAttachment() instanceof AudioAttachment) {
                return message;
            }
        }
        return null;
    }
}
