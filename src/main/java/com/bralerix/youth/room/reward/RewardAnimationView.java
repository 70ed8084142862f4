/*
 * Shows one gift banner. showReward resets the effect views and fills in avatar, name, gift text
 * and background, then fades in over 400 ms, and when the fade ends it calls playReward.
 * playReward starts the burst, glow and particle effects that RewardStyle picks, then starts the
 * digit combo. playReward is public and skips the fade-in, so it can replay the effects and count
 * on a banner that is already visible. The combo's end is passed on as onComboFinished.
 * scheduleHide posts a delayed message to the Handler; when its fade-out ends, the animating flag
 * clears and onHidden is reported.
 */
package com.bralerix.youth.room.reward;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.SpanUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.bralerix.youth.R;

/**
 * Package Name：com.bralerix.youth.room.reward
 */
public class RewardAnimationView extends FrameLayout implements Handler.Callback, RewardComboView.CountAnimationEndListener {

    /**
     * Message code for the delayed hide; scheduleHide and playReward both remove pending messages
     * with this code, so a new delay or a replay cancels an earlier hide.
     */
    private final int hideWhat = 1001;
    @BindView(R.id.rlBackground)
    RelativeLayout rlBackground;
    @BindView(R.id.bossAvatar)
    ImageView bossAvatar;
    @BindView(R.id.txvName)
    TextView txvName;
    @BindView(R.id.txvRewardName)
    TextView txvRewardName;
    @BindView(R.id.ivGift)
    ImageView ivGift;
    @BindView(R.id.txvSendTogether)
    TextView txvSendTogether;
    @BindView(R.id.ivX)
    ImageView ivX;
    @BindView(R.id.llCount)
    LinearLayout llCount;
    @BindView(R.id.rewardEffectView)
    RewardEffectView rewardEffectView;
    @BindView(R.id.rewardComboView)
    RewardComboView rewardComboView;

    @BindView(R.id.ivBoom)
    ImageView ivBoom;
    @BindView(R.id.ivWarm)
    ImageView ivWarm;


    /**
     * Created in initViews on the looper of the thread that builds the view; it delivers hideWhat
     * to handleMessage.
     */
    private Handler handler;
    private Animator boomAnimator;
    private Animator warmAnimator;
    private AnimatorSet animatorSet;
    /**
     * Set true in showReward and false only when the hide fade-out ends, so it covers the whole
     * display, including the wait before hiding.
     */
    private boolean animating = false;



    /**
     * The gift most recently shown or replayed, which isSameReward compares against; it stays null
     * until showReward or playReward runs.
     */
    private RewardInfo rewardInfo;
    private AnimationEndListener animationEndListener;


    public RewardAnimationView(Context context) {
        super(context);
        initViews();
    }

    public RewardAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RewardAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * animate() reuses one ViewPropertyAnimator, and a listener set on it stays in place, so each
     * fade installs its own listener and replaces the other one. The 400 ms fade leaves visibility
     * unchanged, and only hideWhat returns true.
     */
    @Override
    public boolean handleMessage(Message message) {
        if (message.what == hideWhat) {
            animate()
                    .alpha(0)
                    .setDuration(400)
                    .setListener(
                            new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    animating = false;
                                    if (animationEndListener != null)
                                        animationEndListener.onHidden();
                                }
                            })
                    .start();

            return true;
        }
        return false;
    }

    private void initViews() {
        // Inflates the layout into this view and binds the fields first, because the following
        // lines dereference the bound children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_reward_view, this);
        ButterKnife.bind(this, this);
        rewardComboView.setOnCountAnimationEndListener(this);
        rewardEffectView.setView(rlBackground);

        //播放爆炸图片
        boomAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.animator_reward_boom);
        warmAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.animator_reward_warmbg);
        Animator giftAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.animator_gift_position);

        ObjectAnimator ya = ObjectAnimator.ofFloat(this, "translationY", new float[]{-200f, 0});
        ya.setDuration(200);

        ObjectAnimator xa = ObjectAnimator.ofFloat(this, "translationX", new float[]{-200f, 0});
        xa.setDuration(200);
        xa.setStartDelay(200);

        //动画集合
        animatorSet = new AnimatorSet();
        // setTarget on the set retargets every child, so xa and ya, though built on this view,
        // move ivGift together with giftAnimator. ivGift drops from -200 px over 200 ms, then
        // slides from -200 px on the x axis after a 200 ms delay.
        animatorSet.playTogether(xa, ya, giftAnimator);
        animatorSet.setTarget(ivGift);

        handler = new Handler(this);
    }

    //计数动画结束回调
    @Override
    public void onCountAnimationEnd() {
        if (animationEndListener != null)
            animationEndListener.onComboFinished();
    }

    public void scheduleHide() {
        // Removing before posting restarts the 2000 ms countdown. For example, calls at 0 and at
        // 1500 ms start the hide at 3500 ms, and the banner has faded out 400 ms later.
        handler.removeMessages(hideWhat);
        handler.sendEmptyMessageDelayed(hideWhat, 2000);
    }


    //动画是否在播放
    public boolean isAnimating() {
        return animating;
    }


    /**
     * Sender, gift id and icon must all match, and two nulls count as equal; this.rewardInfo is
     * dereferenced, so showReward or playReward must have run first.
     */
    public boolean isSameReward(RewardInfo rewardInfo) {
        return TextUtils.equals(this.rewardInfo.getUserId(), rewardInfo.getUserId()) &&
                TextUtils.equals(this.rewardInfo.getGiftId(), rewardInfo.getGiftId()) &&
                TextUtils.equals(this.rewardInfo.getGiftIcon(), rewardInfo.getGiftIcon());
    }

    public void setOnAnimationEndListener(AnimationEndListener listener) {
        animationEndListener = listener;
    }

    //播放动画
    public void showReward(final RewardInfo rewardInfo) {
        // Set before any other step so that isAnimating reports busy at once.
        animating = true;
        this.rewardInfo = rewardInfo;
        setVisibility(VISIBLE);

        bindReward(rewardInfo);

        // Clears the count, particles, gift and glow from any earlier gift before the fade-in;
        // playReward shows the count again, and the particles when its style asks for them.
        llCount.setVisibility(GONE);
        rewardEffectView.setVisibility(GONE);
        ivGift.setAlpha(0);
        ivWarm.setAlpha(0);
        animatorSet.start();

        // Starting from alpha 0 makes every fade-in begin fully transparent.
        setAlpha(0);


        animate()
                .alpha(1)
                .setDuration(400)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The effects and count start only after the fade-in has finished.
                        playReward(rewardInfo);
                    }
                }).start();
    }

    public void playReward(RewardInfo rewardData) {
        // A replay during the hide delay removes the pending hide, so the caller must call
        // scheduleHide again.
        handler.removeMessages(hideWhat);

        this.rewardInfo = rewardData;

        // RewardStyle derives the effect type and the showBoom, showLight and bigCount flags from
        // this gift's price and count.
        final RewardStyle style = new RewardStyle(rewardData.getPrice(), rewardData.getCount());
        rlBackground.setBackgroundResource(style.effectType.contentBg);

        // A togetherCount above 1 shows the send-together label; 1 or less hides it.
        if (rewardData.getTogetherCount() > 1){
            txvSendTogether.setVisibility(VISIBLE);
        } else {
            txvSendTogether.setVisibility(GONE);
        }

        //播放爆炸图
        if (style.showBoom) {
            ivBoom.setVisibility(VISIBLE);
            ivBoom.setImageResource(style.effectType.boomBg);

            boomAnimator.setTarget(ivBoom);
            // Ending a running burst before start() makes every replay begin the animation from
            // the start; the glow below is handled the same way.
            if (boomAnimator.isRunning())
                boomAnimator.end();
            boomAnimator.start();

            ivWarm.setImageResource(style.effectType.warmBg);
            ivWarm.setVisibility(VISIBLE);
            warmAnimator.setTarget(ivWarm);
            if (warmAnimator.isRunning())
                warmAnimator.end();
            warmAnimator.start();
        } else {
            // With no burst, only the glow is ended and hidden; ivBoom is left as it was.
            warmAnimator.end();
            ivWarm.setVisibility(GONE);
        }

        //播放粒子效果
        if (style.showLight) {
            rewardEffectView.setVisibility(VISIBLE);
            // The particles get rlBackground's current bounds and a bitmap decoded from lightBg on
            // every call.
            rewardEffectView.setSize(new Rect(0, 0, rlBackground.getWidth(), rlBackground.getHeight()));
            rewardEffectView.setBitmap(BitmapFactory.decodeResource(getResources(), style.effectType.lightBg));
            rewardEffectView.postInvalidate();

            rewardEffectView.start();
        }


        //设置送礼数
        int countValue = rewardData.getCount();

        llCount.setVisibility(VISIBLE);
        //数字动画播放
        rewardComboView.showCount(countValue, style.bigCount);
    }

    /**
     * 绑定数据
     */
    private void bindReward(final RewardInfo rewardData) {
        //设置头像信息
        ImageLoader.loadAvatar(bossAvatar, rewardData.getAvatar());


        ImageLoader.load(ivGift, rewardData.getGiftIcon());

        txvName.setText(UserInfoHelper.getUserDisplayName(rewardData.getUserId(), rewardData.getNickname()));

        SpanUtils spanUtils = new SpanUtils();
        spanUtils.append("送一个" + rewardData.getGiftName()).setForegroundColor(ColorUtils.getColor(R.color.color_FFD76F));
        txvRewardName.setText(spanUtils.create());


        // The background is set here as well as in playReward, so it is already correct during the
        // fade-in.
        RewardStyle style = new RewardStyle(rewardData.getPrice(), rewardData.getCount());
        rlBackground.setBackgroundResource(style.effectType.contentBg);
    }

    /**
     * onHidden runs when the hide fade-out ends; onComboFinished runs when the count animation
     * ends.
     */
    public interface AnimationEndListener {
        void onHidden();

        void onComboFinished();
    }
}
