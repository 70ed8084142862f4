/*
 * Lists incoming friend requests. bindItem sets the accept and ignore buttons from the request
 * status, and FriendApplyViewHolder fills in the sender's avatar, name, optional question with a
 * gender badge, and the answer, shown either as text or as a tappable voice bar. Voice answers
 * play through a FriendApplyAudioControl created on each bind, with callbacks going to the
 * holder's audioControlListener. That listener acts only when the message stored in the duration
 * view's tag equals playingMessage. Clicks on agree, ignore and avatar are registered as child
 * clicks and handled by whoever listens on the adapter.
 */
package com.bralerix.youth.ui.adatper;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.media.audioplayer.BaseAudioControl;
import com.netease.nim.uikit.common.media.audioplayer.Playable;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.audio.FriendApplyAudioControl;
import com.bralerix.youth.model.friend.FriendApplyModel;

/**
 * The custom holder type lets the library create FriendApplyViewHolder instances, so bindItem can
 * call bindViewOnHolder on them.
 */
public class NewFriendsItemAdapter extends BaseQuickAdapter<FriendApplyModel, NewFriendsItemAdapter.FriendApplyViewHolder> {
    public NewFriendsItemAdapter() {
        super(R.layout.item_new_friends);
        // Registering these ids routes their taps to the adapter's child-click listener; this
        // class does not handle them itself.
        addChildClickViewIds(R.id.tvAgreeBtn, R.id.tvIgnore, R.id.ivAvatar);
    }

    @Override
    protected void convert(FriendApplyViewHolder friendApplyViewHolder, FriendApplyModel friendApplyModel) {
        bindItem(friendApplyViewHolder, friendApplyModel);
    }

    protected void bindItem(FriendApplyViewHolder holder, FriendApplyModel model) {
        holder.bindViewOnHolder(model);

        TextView tvIgnore = holder.getView(R.id.tvIgnore);
        TextView tvAgreeBtn = holder.getView(R.id.tvAgreeBtn);
        // Status 1, 2 and 3 show the accepted, ignored and expired labels on a disabled button.
        // Any other value, including 0, is treated as a pending request.
        if (model.status == 1) {
            tvAgreeBtn.setText(R.string.accepted);
            tvAgreeBtn.setSelected(false);
            tvAgreeBtn.setEnabled(false);

            tvIgnore.setVisibility(View.GONE);
        } else if (model.status == 2) {
            tvIgnore.setVisibility(View.GONE);

            tvAgreeBtn.setText(R.string.ignored);
            tvAgreeBtn.setSelected(false);
            tvAgreeBtn.setEnabled(false);
        } else if (model.status == 3) {
            tvIgnore.setVisibility(View.GONE);

            tvAgreeBtn.setText(R.string.expired);
            tvAgreeBtn.setSelected(false);
            tvAgreeBtn.setEnabled(false);
        } else {
            tvAgreeBtn.setSelected(true);
            tvAgreeBtn.setText(R.string.accept);
            tvAgreeBtn.setEnabled(true);
            // Agree and ignore take clicks on pending rows only: on the others agree is disabled
            // and ignore gone. Avatar clicks reach every row.

            tvIgnore.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Its view fields are looked up again on every bind rather than in the constructor, so each
     * bind sees the current layout's views.
     */
    class FriendApplyViewHolder extends BaseViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        TextView questionView;
        ImageView genderImageView;
        ImageView voiceIcon;
        TextView answerView;
        TextView durationView;
        RelativeLayout voiceAnswerLayout;

        /**
         * Replaced on every bindViewOnHolder call, so callbacks always go through the control
         * created for the current model.
         */
        private FriendApplyAudioControl audioPlayer;
        /**
         * The message of the voice answer this row last bound. isSameMessage compares it with the
         * duration view's tag.
         */
        private String playingMessage;

        public FriendApplyViewHolder(View itemView) {
            super(itemView);
        }

        public void bindViewOnHolder(FriendApplyModel model) {
            avatarView = getView(R.id.ivAvatar);
            nicknameView = getView(R.id.tvNickname);
            questionView = getView(R.id.tvQuestion);
            genderImageView = getView(R.id.ivGenderImg);
            voiceIcon = getView(R.id.ivVoiceIcon);
            answerView = getView(R.id.tvAnswer);
            durationView = getView(R.id.tvVoiceDuration);
            voiceAnswerLayout = getView(R.id.llVoiceAnswer);

            // A new control is made per bind; whether it reports a clip already playing depends on
            // FriendApplyAudioControl.
            audioPlayer = new FriendApplyAudioControl(getContext());

            // The gender is passed along with the URL to the avatar loader.
            ImageLoader.loadAvatar(avatarView, model.headImg, model.gender);
            nicknameView.setText(UserInfoHelper.getUserDisplayName(model.userId, model.nickName));

            if (!TextUtils.isEmpty(model.question)) {
                questionView.setText(model.question);
                questionView.setVisibility(View.VISIBLE);

                // The gender badge is only considered when a question exists; with no question its
                // visibility is left as it was.
                if (!TextUtils.isEmpty(model.genderImg)) {
                    genderImageView.setVisibility(View.VISIBLE);
                    ImageLoader.load(genderImageView, model.genderImg);
                } else {
                    genderImageView.setVisibility(View.GONE);
                }
            } else {
                questionView.setVisibility(View.GONE);
            }

            // messageType 1 means a voice answer, where message identifies the clip. Any other
            // type treats message as text.
            if (model.messageType == 1) {// 语音
                //设置语音条的宽度
                setVoiceBarWidth(model.duration);
                voiceIcon.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
                playingMessage = model.message;

                voiceAnswerLayout.setVisibility(View.VISIBLE);
                answerView.setVisibility(View.GONE);

                // The tag ties this view to the clip it now shows, so callbacks can tell whether
                // they still belong to it.
                durationView.setTag(model.message);

                voiceAnswerLayout.setOnClickListener(view -> playVoiceAnswer(model, view));

                // 恢复语音动画状态
                if (!isCurrentVoice(audioPlayer, model.message)) {
                    // The listener is detached only when it is this holder's own, so another row's
                    // listener on the same control is not removed.
                    if (audioPlayer.getAudioControlListener() == null || !audioPlayer.getAudioControlListener().equals(audioControlListener)) {
                        // 当前监听不属于本条目
                    } else {
                        // 切换监听
                        audioPlayer.changeAudioControlListener(null);
                    }
                    // A row whose clip is not playing shows the full duration and the still icon.
                    setVoiceDuration(model.duration);
                    stopVoiceAnimation();
                } else {
                    // 正在播放该语音
                    audioPlayer.changeAudioControlListener(audioControlListener);
                    startVoiceAnimation();
                }
            } else {
                voiceAnswerLayout.setVisibility(View.GONE);

                if (!TextUtils.isEmpty(model.message)) {
                    answerView.setText(model.message);
                    answerView.setVisibility(View.VISIBLE);
                } else {
                    answerView.setVisibility(View.GONE);
                }
            }
        }

        /**
         * The icon starts animating before playback is ready; onAudioControllerReady starts it
         * again once the controller reports in.
         */
        private void playVoiceAnswer(FriendApplyModel model, View view) {
            startVoiceAnimation();
            audioPlayer.startPlayAudio(model, audioControlListener);
        }

        private BaseAudioControl.AudioControlListener audioControlListener = new BaseAudioControl.AudioControlListener() {
            @Override
            public void updatePlayingProgress(Playable playable, long currTime) {
                // Ignores callbacks once the duration view's tag no longer matches playingMessage.
                if (!isSameMessage(playingMessage)) {
                    return;
                }
                long seconds = TimeUtil.getSecondsByMilliseconds(currTime);
                // Progress past the clip's length is dropped so the label never exceeds the total
                // duration.
                if (seconds > playable.getDuration()) {
                    return;
                }

                setVoiceDuration(seconds);
            }

            @Override
            public void onAudioControllerReady(Playable playable) {
                if (!isSameMessage(playingMessage)) {
                    return;
                }

                startVoiceAnimation();
            }

            @Override
            public void onEndPlay(Playable playable) {
                if (!isSameMessage(playingMessage)) {
                    return;
                }

                // At the end of playback the label returns to the full length, as on a fresh bind.
                setVoiceDuration(playable.getDuration());
                stopVoiceAnimation();
            }

            private boolean isSameMessage(String message) {
                return TextUtils.equals((String) durationView.getTag(), message);
            }
        };

        /**
         * True only when the player has a current audio and its message text equals the given one;
         * TextUtils.equals also treats two nulls as equal.
         */
        protected boolean isCurrentVoice(FriendApplyAudioControl player, String message) {
            return player.getPlayingAudio() != null && TextUtils.equals(player.getPlayingAudio().message, message);
        }

        private void startVoiceAnimation() {
            // The background is swapped to the animated list first, because the idle drawable is
            // not an AnimationDrawable and could not be started.
            setAnimatingBackground();
            if (voiceIcon.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) voiceIcon.getBackground();
                animation.start();
            }
        }

        private void stopVoiceAnimation() {
            if (voiceIcon.getBackground() instanceof AnimationDrawable) {
                AnimationDrawable animation = (AnimationDrawable) voiceIcon.getBackground();
                animation.stop();
                // The idle drawable is restored only when the current background was animated.
                setIdleBackground();
            }
        }

        private void setAnimatingBackground() {
            voiceIcon.setBackgroundResource(R.drawable.nim_audio_animation_list_left);
        }

        private void setIdleBackground() {
            voiceIcon.setBackgroundResource(R.drawable.nim_audio_animation_list_left_3);
        }

        private void setVoiceDuration(long duration) {
            // Example: 12 shows as 12 followed by a double-quote mark; a negative duration leaves
            // the label empty.
            if (duration >= 0) {
                durationView.setText(duration + "\"");
            } else {
                durationView.setText("");
            }
        }

        /**
         * 设置语音条显示的宽度
         */
        private void setVoiceBarWidth(long duration) {
            // Durations above 120 get the maximum width; see calculateBarWidth.
            int maxVoiceDuration = 120;
            // 根据语音时长计算语音条宽度
            int fitWidth = calculateBarWidth(duration, maxVoiceDuration);

            ViewGroup.LayoutParams params = voiceAnswerLayout.getLayoutParams();
            params.width = fitWidth;

            voiceAnswerLayout.setLayoutParams(params);
        }

        /**
         * 根据时长计算语音条宽度，并限制在最小值与最大值之间
         *
         * @param duration 持续时间
         * @param max      最大时长
         * @return 语音条宽度
         */
        private int calculateBarWidth(long duration, int max) {

            // 最大值，屏幕宽度的0.66
            int MAX_WIDTH = (int) (DensityUtil.getScreenWidth() * 0.66);
            // 最小值
            int MIN_WIDTH = (int) (DensityUtil.getScreenWidth() * 0.18);

            int fitWidth;
            // Between 1 and max the width follows an arctangent curve from MIN to MAX. With a 1080
            // px screen, MIN is 194 and MAX is 712. A duration of 10 gives atan(1) × 2/π = 0.5, so
            // the width is about 194 + 259 = 453. A duration of 120 reaches about 95% of the
            // range, and anything above 120 jumps straight to MAX.
            if (duration <= 0)
                fitWidth = MIN_WIDTH;
            else if (duration > 0 && duration <= max)
                fitWidth = (int) ((MAX_WIDTH - MIN_WIDTH) * (2f / Math.PI) * Math.atan(duration / 10.0) + MIN_WIDTH);
            else
                fitWidth = MAX_WIDTH;

            // Keeps the result inside [MIN_WIDTH, MAX_WIDTH] regardless of rounding in the curve.
            if (fitWidth < MIN_WIDTH) {
                fitWidth = MIN_WIDTH;
            } else if (fitWidth > MAX_WIDTH) {
                fitWidth = MAX_WIDTH;
            }
            return fitWidth;
        }

    }

}
