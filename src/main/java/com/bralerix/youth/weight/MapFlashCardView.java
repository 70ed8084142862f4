/*
 * Shows a card panel made of a large top area with a centre image or looping video, a row with
 * left and right card images and a fire group between them, a note line and a countdown ring. A
 * Builder collects the settings, and setBuilder pushes them into the child views. The click
 * handlers read the current builder, so it must be set before the first click arrives. Video plays
 * through a MediaPlayer drawn on the VideoView's surface and starts only when both surfaceReady
 * and resumed are true; the surface callbacks and the host's onResume and onPause calls keep those
 * flags up to date.
 */
package com.bralerix.youth.weight;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.FireViewGroup;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.world.CountDown;

public class MapFlashCardView extends LinearLayout implements SurfaceHolder.Callback {

    /**
     * Set by expand and collapse when their animations start, not when they finish.
     */
    private boolean expanded = false;
    private FireViewGroup fireGroup;
    private ImageView leftCard;
    private ImageView rightCard;
    private ImageView centerIcon;
    private ImageView errorIcon;
    private TextView noteText;
    private LottieAnimationView gifView;
    private LottieAnimationView videoLottie;//加载视频的 lottie
    private LinearLayout cardContainer;
    private LottieAnimationView countdownView;
    private TextView missTimeText;
    /**
     * Last configuration passed to setBuilder; null until then.
     */
    private Builder builder;
    private Context context;
    private OnCardClickListener cardClickListener;
    private VideoView videoView;//视频播放
    /**
     * Created on the first playVideo and reset for later ones; released and cleared when the view
     * leaves the window.
     */
    private MediaPlayer mediaPlayer;//视频播放
    private ImageView friendTipIcon;
    /**
     * True between surfaceCreated and surfaceDestroyed for the VideoView's surface.
     */
    private boolean surfaceReady = false;
    /**
     * Mirrors the host's onResume and onPause calls; it stays false until onResume is first
     * called, so no video plays before then.
     */
    private boolean resumed = false;


    public MapFlashCardView(Context context) {
        this(context, null);
    }

    public MapFlashCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapFlashCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MapFlashCardView(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }


    private void initViews(Context context) {
        this.context = context;
        // Because this view is passed as the root, the layout's children are added to this
        // LinearLayout and the returned view is this view itself.
        View view = View.inflate(context, R.layout.base_map_flash_card_view, this);
        ConstraintLayout clTop = view.findViewById(R.id.clTop);
        videoLottie = view.findViewById(R.id.lavVideo);
        gifView = view.findViewById(R.id.ivGif);
        videoView = view.findViewById(R.id.vvVideo);
        centerIcon = view.findViewById(R.id.ivIcon);
        errorIcon = view.findViewById(R.id.ivError);
        cardContainer = view.findViewById(R.id.llParent);
        leftCard = view.findViewById(R.id.ivCardLeft);
        rightCard = view.findViewById(R.id.ivCardRight);
        fireGroup = view.findViewById(R.id.fvCenter);
        noteText = view.findViewById(R.id.tvNote);
        countdownView = view.findViewById(R.id.lavDay);
        missTimeText = view.findViewById(R.id.tvMissTime);
        friendTipIcon = view.findViewById(R.id.ivFriendTip);


        ViewGroup.LayoutParams layoutParams = clTop.getLayoutParams();
        // The top area is 73% of the screen height minus
        // com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(92.0F), with a 9:16 width. The card
        // row gets the same width and the gif view a third of it. A 1600 px height gives a 900 px
        // width and a 300 px gif.
        layoutParams.height = (DensityUtil.getScreenHeight() * 73) / 100 - com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(92.0F);
        layoutParams.width = layoutParams.height * 9 / 16;
        clTop.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams layoutParams1 = cardContainer.getLayoutParams();
        layoutParams1.width = layoutParams.width;
        cardContainer.setLayoutParams(layoutParams1);
        ViewGroup.LayoutParams layoutParams2 = gifView.getLayoutParams();
        layoutParams2.width = layoutParams1.width;
        layoutParams2.height = layoutParams1.width / 3;
        gifView.setLayoutParams(layoutParams2);


        missTimeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickGuard.isFastClick drops rapid repeat taps before any other check; every
                // handler below starts the same way.
                if (ClickGuard.isFastClick()) return;
                // The countdown text only reacts when the builder holds a countdown.
                if (builder.countdown != null && cardClickListener != null) {
                    cardClickListener.onCountDownClick(builder.countdown);
                }
            }
        });

        centerIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if (TextUtils.isEmpty(builder.centerClickUrl)) return;
                if (cardClickListener != null) {
                    // Only centerIconType 2, together with a non-empty centerClickUrl, forwards
                    // the click; every other type ignores it.
                    if (builder.centerIconType == 2) {
                        cardClickListener.onCenterIconClick(builder.centerClickUrl, centerIcon);
                    }
                }
            }
        });

        fireGroup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if (cardClickListener == null) return;
                // The listener gets builder.fireEnabled, the same flag that chose flames or boats
                // in setBuilder.
                cardClickListener.onFireClick(builder.fireEnabled);
            }
        });
        leftCard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) return;
                if (cardClickListener == null) return;
                // leftClickUrl is passed as it was set, which may be null if the builder never set
                // it.
                cardClickListener.onLeftCardClick(builder.leftClickUrl);
            }
        });

        // Registering this view as the surface callback is what drives surfaceReady and the
        // deferred start in surfaceCreated.
        videoView.getHolder().addCallback(this);
    }

    public Builder getBuilder() {
        return builder;
    }

    public void setCardClickListener(OnCardClickListener cardClickListener) {
        this.cardClickListener = cardClickListener;
    }

    public void setCenterImg(int url) {
        // The int goes to ContextCompat.getDrawable, so it must be a drawable resource id.
        centerIcon.setImageDrawable(ContextCompat.getDrawable(context, url));
    }

    public void setCircleProgress(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            // Any exception from loading the animation is caught and printed so a bad URL does not
            // reach the caller.
            countdownView.setAnimationFromUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setCenterImg(String url) {
        ImageLoader.load(centerIcon, url);
    }


    public void setBuilder(Builder builder) {
        this.builder = builder;
        // fireEnabled picks between showWorldFlames and showWouldBoats; both get the same image
        // ids and coordinates, with y passed before x.
        if (builder.fireEnabled) {
            fireGroup.showWorldFlames(builder.rightImageRes, builder.fireY, builder.fireX, builder.leftImageRes);
        } else {
            fireGroup.showWouldBoats(builder.rightImageRes, builder.fireY, builder.fireX, builder.leftImageRes);
        }
        // With the Builder's default of 0 for both coordinates this check passes; only an explicit
        // -1 in either one leaves the group's current visibility alone.
        if (builder.fireX != -1 && builder.fireY != -1) {
            fireGroup.setVisibility(VISIBLE);
        }
        ImageLoader.load(leftCard, builder.leftImageUrl, builder.leftImageRes);
        ImageLoader.load(rightCard, builder.rightImageUrl, builder.rightImageRes);

        // The cards show only when at least one side has a URL; resource ids alone do not count,
        // and the fire group is hidden along with them.
        if (TextUtils.isEmpty(builder.leftImageUrl) && TextUtils.isEmpty(builder.rightImageUrl)) {
            leftCard.setVisibility(INVISIBLE);
            rightCard.setVisibility(INVISIBLE);
            fireGroup.setVisibility(INVISIBLE);
        } else {
            leftCard.setVisibility(VISIBLE);
            rightCard.setVisibility(VISIBLE);
        }

        if (!TextUtils.isEmpty(builder.noteColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // noteColor must be a valid color string such as #RRGGBB.
            noteText.setTextColor(Color.parseColor(builder.noteColor));
        } else {
            noteText.setTextColor(ContextCompat.getColor(context, R.color.color_39BBFF));
        }

        if (!TextUtils.isEmpty(builder.noteText)) {
            noteText.setText(builder.noteText);
            noteText.setVisibility(VISIBLE);
        } else {
            noteText.setVisibility(INVISIBLE);
        }

        if (builder.countdown == null) {
            missTimeText.setVisibility(INVISIBLE);
            countdownView.setVisibility(INVISIBLE);
        } else {
            // Progress is the fraction that remains: numerator 3 over denominator 12 gives 1 -
            // 0.25 = 0.75; multiplying by 1f makes the division happen in float.
            float progress = 1f - builder.countdown.getNumerator() / (builder.countdown.getDenominator() * 1f);
            countdownView.setProgress(progress);
            missTimeText.setVisibility(VISIBLE);
            countdownView.setVisibility(VISIBLE);
        }

        if (builder.fireEnabled) {
            friendTipIcon.setVisibility(VISIBLE);
        } else {
            friendTipIcon.setVisibility(INVISIBLE);
        }

        if (!TextUtils.isEmpty(builder.videoUrl)) {//保持先绑定中间UI保持缩略图样式
            videoView.setVisibility(VISIBLE);
            bindCenterIcon(builder);
            // playVideo returns at once unless the surface is ready and the view is resumed; in
            // that case surfaceCreated may start playback later, and the centre icon bound just
            // above stands in until then.
            playVideo(builder.videoUrl);
            videoLottie.setVisibility(VISIBLE);//加载动画先出现，视频准备好了在隐藏
            gifView.setVisibility(View.VISIBLE);
        } else {
            gifView.setVisibility(View.INVISIBLE);
            videoLottie.setVisibility(GONE);
            videoView.setVisibility(GONE);
            bindCenterIcon(builder);
            // The player is only paused, not released, so it stays until the next playVideo resets
            // it or the view detaches.
            if (mediaPlayer != null) { // 关闭视频
                LogUtils.log(new Object[]{"lavVideo", "stop"});
                mediaPlayer.pause();
            }
        }

    }

    public void setGifImg(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            gifView.setAnimationFromUrl(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindCenterIcon(Builder builder) {
        // Order of choice: the centre URL, then a resource id other than -1, then a plain color
        // placeholder with the error icon shown.
        if (TextUtils.isEmpty(builder.centerIconUrl)) {
            if (builder.centerIconRes != -1) {
                centerIcon.setVisibility(VISIBLE);
                centerIcon.setImageDrawable(ContextCompat.getDrawable(context, builder.centerIconRes));
                errorIcon.setVisibility(GONE);
            } else {
                centerIcon.setImageDrawable(ContextCompat.getDrawable(context, R.color.color_F3F9FB));
                errorIcon.setVisibility(VISIBLE);
            }
        } else {
            centerIcon.setVisibility(VISIBLE);
            ImageLoader.load(centerIcon, builder.centerIconUrl);
            errorIcon.setVisibility(GONE);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void collapse() {
        expanded = false;
        // The pivot at the bottom centre makes the row shrink down into its bottom edge; scaling
        // changes only drawing, not layout, so the row keeps its space.
        cardContainer.setPivotX(cardContainer.getWidth() / 2);
        cardContainer.setPivotY(cardContainer.getHeight());
        // The animation always starts from full size, whatever the current scale, so calling
        // collapse twice replays the shrink.
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(cardContainer, "scaleY", 1, 0f);
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(cardContainer, "scaleX", 1, 0f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(xAnim, yAnim);
        animatorSet.start();
    }

    public void expand() {
        expanded = true;
        cardContainer.setPivotX(cardContainer.getWidth() / 2);
        cardContainer.setPivotY(cardContainer.getHeight());
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(cardContainer, "scaleY", 0f, 1);
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(cardContainer, "scaleX", 0f, 1);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(xAnim, yAnim);
        animatorSet.start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogUtils.log(new Object[]{"holder", "surfaceCreated"});
        surfaceReady = true;
        // Handles a setBuilder that ran before the surface existed: once the surface is up and the
        // host has resumed, playback starts from the builder's URL.
        if (builder != null && !TextUtils.isEmpty(builder.videoUrl) && resumed) {
            playVideo(builder.videoUrl);
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The player is paused with its surface gone; a later surfaceCreated prepares the video
        // again from its URL instead of resuming it.
        surfaceReady = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    public void onResume() {
        resumed = true;
        // This only resumes a player that already exists; it does not call playVideo, so nothing
        // starts if no player has been created yet.
        if (mediaPlayer != null && surfaceReady) {
            mediaPlayer.start();
        }
    }

    public void onPause() {
        resumed = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mediaPlayer != null) {
            // release frees the native player, and the null makes prepareMediaPlayer create a new
            // one if the view plays video again.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void prepareMediaPlayer(SurfaceHolder holder) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            // reset returns an existing player to the idle state, which setDataSource requires
            // before a new source can be set.
            mediaPlayer.reset();
        }
        // Frames go to the VideoView holder's surface, which is why playVideo waits for
        // surfaceReady.
        mediaPlayer.setSurface(holder.getSurface());
    }

    public void playVideo(String url) {

        // When either flag is false the call does nothing, and the loading animation and centre
        // icon keep whatever state setBuilder gave them.
        if (!surfaceReady || !resumed) return;

        try {
            prepareMediaPlayer(videoView.getHolder());
            mediaPlayer.setDataSource(url);
            mediaPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Both listeners are registered before prepareAsync so that the outcome of preparation
            // reaches them.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    //视频加载异常，隐藏加载视频的lottie加载动画
                    videoLottie.setVisibility(GONE);
                    // On a playback error the loading animation is hidden and the centre image is
                    // bound again from the builder; returning false leaves the error unhandled by
                    // this listener.
                    if (builder != null) {
                        bindCenterIcon(builder);
                    }
                    return false;
                }
            });

            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    //视频准备好了以后才可以播放
                    mediaPlayer.start();
                    videoLottie.setVisibility(GONE);//视频开始播放后隐藏加载视频时展示的动画
                    // The centre and error icons are hidden only after preparation, so the image
                    // from bindCenterIcon shows while the video loads.
                    centerIcon.setVisibility(GONE);// 视频加载成功
                    errorIcon.setVisibility(GONE);// 视频加载成功
                }
            });
            //设置循环播放
            mediaPlayer.setLooping(true);
            //异步准备
            mediaPlayer.prepareAsync();

        } catch (Exception e) {
            // Any exception while setting up the player, such as an unreadable data source, falls
            // back to the centre image plus a failure toast.
            bindCenterIcon(builder);//加载视频失败兜底
            ToastUtils.show("加载失败");
        }


    }


    /**
     * Plain settings holder: each setter returns this for chaining, and setBuilder reads the
     * private fields directly. No value is checked here, so each one must already suit the way
     * setBuilder uses it.
     */
    public static class Builder {

        /**
         * Fire coordinates, default 0; -1 in either one makes setBuilder skip turning the fire
         * group visible.
         */
        private float fireX;
        private float fireY;
        private String noteText;
        private String noteColor;
        /**
         * Null means no countdown, and setBuilder then hides both the ring and the countdown text.
         */
        private CountDown countdown;
        private String missText;
        private long timestamp;
        private String centerIconUrl;
        private String rightImageUrl;
        private String leftImageUrl;
        private String centerClickUrl;
        private String leftClickUrl;
        private String videoUrl;
        /**
         * Only the value 2 lets a centre icon click reach the listener.
         */
        private int centerIconType;
        /**
         * -1 means no resource; with no centre URL either, bindCenterIcon shows the placeholder
         * and the error icon.
         */
        private int centerIconRes = -1;
        /**
         * Default 0; passed to ImageLoader together with the card URL, and to the fire group.
         */
        private int leftImageRes =0;
        private int rightImageRes =0;
        /**
         * Chooses flames over boats in the fire group, shows the friend tip icon, and is passed to
         * onFireClick.
         */
        private boolean fireEnabled = false;


        public Builder setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
            return this;
        }

        public Builder setCenterIconType(int type) {
            this.centerIconType = type;
            return this;
        }


        public Builder setNoteColor(String color) {
            this.noteColor = color;
            return this;
        }


        public Builder setCenterClickUrl(String url) {
            this.centerClickUrl = url;
            return this;
        }


        public Builder setLeftClickUrl(String url) {
            this.leftClickUrl = url;
            return this;
        }

        public Builder setFireEnabled(boolean enable) {
            this.fireEnabled = enable;
            return this;
        }

        public String getMissText() {
            return missText;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public Builder setMissText(String missText) {
            this.missText = missText;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public Builder setCenterIconRes(int centerIconRes) {
            this.centerIconRes = centerIconRes;
            return this;
        }


        public Builder setNoteText(String noteText) {
            this.noteText = noteText;
            return this;
        }

        public Builder setCenterIconUrl(String centerIconUrl) {
            this.centerIconUrl = centerIconUrl;
            return this;
        }


        public Builder setFireX(float x) {
            this.fireX = x;
            return this;
        }

        public Builder setFireY(float y) {
            this.fireY = y;
            return this;
        }


        public Builder setLeftImageUrl(String leftImageUrl) {
            this.leftImageUrl = leftImageUrl;
            return this;
        }

        public Builder setRightImageUrl(String rightImageUrl) {
            this.rightImageUrl = rightImageUrl;
            return this;
        }

        public Builder setLeftImageRes(int leftImageRes) {
            this.leftImageRes = leftImageRes;
            return this;
        }

        public Builder setRightImageRes(int rightImageRes) {
            this.rightImageRes = rightImageRes;
            return this;
        }


        public Builder setCountdown(CountDown countdown) {
            this.countdown = countdown;
            return this;
        }
    }

    /**
     * Each callback runs only after ClickGuard lets the tap through.
     */
    public interface OnCardClickListener {
        void onCountDownClick(CountDown countDown);

        void onLeftCardClick(String uri);

        void onFireClick(boolean isFire);

        /**
         * Also receives the centre ImageView itself.
         */
        void onCenterIconClick(String uri, ImageView view);

    }
}
