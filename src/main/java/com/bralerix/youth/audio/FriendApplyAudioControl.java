/*
 * Plays the voice answer attached to a friend request through the NIM uikit's BaseAudioControl.
 */
package com.bralerix.youth.audio;

import android.content.Context;

import com.bralerix.youth.model.friend.FriendApplyModel;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;

/**
 * 好友申请里的语音回答：message 是语音地址，duration 是秒数
 */
public class FriendApplyAudioControl extends BaseAudioControl<FriendApplyModel> {

    public FriendApplyAudioControl(Context context) {
        super(context);
    }

    /**
     * 马上开始放这条申请的语音；正在放的先停掉
     */
    public void startPlayAudio(FriendApplyModel model, AudioControlListener listener) {
        // The Playable reads model.duration and model.message each time it is asked, so it always
        // reflects the model's current values.
        startAudio(model, new Playable() {
            @Override
            public long getDuration() {
                return model.duration;
            }

            @Override
            public String getPath() {
                return model.message;
            }
        }, listener, 0);
    }
}
