/*
 * Turns incoming room gift messages into two on-screen effects: a combo banner in the
 * RewardAnimationView and, when the gift has a full-effect URL, an SVGA animation played in
 * svgaGift. onGiftMessage only queues work and posts trigger messages. handleMessage, running on
 * the Handler created in initComponents, drains the queues one item at a time. The banner's end
 * listener and the SVGA load and finish callbacks post further messages, so each queue moves
 * forward only after the previous item ends. Views must be bound before initComponents runs, and
 * onDestroyView removes pending triggers once the views are unbound.
 */
package com.bralerix.youth.room.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.core.model.UserInfoModel;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.GiftModel;
import com.bralerix.youth.room.activity.RoomActivity;
import com.bralerix.youth.room.im.attachment.GiftAttachment;
import com.bralerix.youth.room.im.attachment.RobHeartUpdateAttachment;
import com.bralerix.youth.room.im.listener.GiftMessageListener;
import com.bralerix.youth.room.reward.RewardAnimationView;
import com.bralerix.youth.room.reward.RewardInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Acts as both producer and consumer: gift callbacks fill the queues, and the Handler.Callback
 * side plays them.
 */
public class RoomFuncFragment extends Fragment implements Handler.Callback, GiftMessageListener {
    @BindView(R.id.anchorView)
    View anchorView;
    @BindView(R.id.llEnter)
    LinearLayout mLlEnter;
    @BindView(R.id.txvEnterMsg)
    TextView mTxvEnterMsg;
    @BindView(R.id.txvEnterName)
    TextView mTxvEnterName;
    @BindView(R.id.vsEntrance)
    ViewStub mVsEntrance;
    @BindView(R.id.vsStreamerEffect)
    ViewStub mVsStreamerEffect;
    @BindView(R.id.rewardAnimationView)
    RewardAnimationView mRewardAnimationView;

    @BindView(R.id.svgaGift)
    SVGAImageView svgaGift;

    protected Unbinder unbinder;

    /**
     * The three distinct message codes let handleMessage route a bare empty message to the right
     * step; each code also serves as the key for hasMessages and removeMessages.
     */
    private final int showRewardWhat = 1001;
    private final int nextRewardWhat = 1002;
    private final int svgaCheckWhat = 1003;

    private Handler handler;

    //礼物
    private ConcurrentLinkedQueue<RewardInfo> rewardQueue = new ConcurrentLinkedQueue<>();
    /**
     * Only gifts with a non-empty full URL add an entry here, so this queue can be shorter than
     * rewardQueue.
     */
    private ConcurrentLinkedQueue<String> svgaUrlQueue = new ConcurrentLinkedQueue<>();
    private ConcurrentLinkedQueue<RobHeartUpdateAttachment> robHeartQueue = new ConcurrentLinkedQueue<>();

    /**
     * True from the moment a URL is polled until its load fails or its animation finishes, so at
     * most one SVGA is loading or playing at a time.
     */
    private boolean svgaPlaying = false;

    public static RoomFuncFragment newInstance() {
        Bundle args = new Bundle();
        RoomFuncFragment fragment = new RoomFuncFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_room_func, container, false);
        // The Unbinder is kept so onDestroyView can null the bound view fields again.
        unbinder = ButterKnife.bind(this, view);

        // Must follow bind, because setRewardListener dereferences mRewardAnimationView.
        initComponents();

        return view;
    }

    protected void initComponents() {
        ((RoomActivity) getActivity()).getImSession().addListener(this);

        // The Callback constructor uses the calling thread's Looper, here the one running
        // onCreateView, so every queue step runs on that thread.
        handler = new Handler(this);

        setRewardListener();
    }

    @Override
    public void onDestroy() {
        // Drops any gifts still waiting, so nothing queued outlives the fragment.
        rewardQueue.clear();
        svgaUrlQueue.clear();
        robHeartQueue.clear();

        super.onDestroy();
    }

    /**
     * onHidden means the banner is free for a new gift, while onComboFinished means one combo step
     * ended and the same gift may continue.
     */
    private void setRewardListener() {
        mRewardAnimationView.setOnAnimationEndListener(new RewardAnimationView.AnimationEndListener() {
            @Override
            public void onHidden() {
                handler.sendEmptyMessage(showRewardWhat);
            }

            @Override
            public void onComboFinished() {
                handler.sendEmptyMessage(nextRewardWhat);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // After unbind the view fields are null, and removing the three pending codes stops
        // delayed triggers from reaching the dispatch methods afterward.
        unbinder.unbind();

        handler.removeMessages(showRewardWhat);
        handler.removeMessages(nextRewardWhat);
        handler.removeMessages(svgaCheckWhat);

        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for the three known codes and false for anything else, so unknown messages
        // are left unhandled.
        if (msg.what == showRewardWhat) {
            dispatchReward();
            return true;
        }

        if (msg.what == nextRewardWhat) {
            playNextReward();
            return true;
        }

        if (msg.what == svgaCheckWhat) {
            playNextSvga();
            return true;
        }

        return false;
    }

    /**
     * 更新连击礼物
     */
    private void playNextReward() {
        // Null once the views have been unbound.
        if (mRewardAnimationView == null) {
            return;
        }

        // Example with queue [A, B] after a combo step of A: the head B differs, so the banner is
        // told to hide and B stays queued for dispatchReward, which the onHidden listener
        // triggers.
        if (rewardQueue.isEmpty()) {
            //队列中没数据了,自动隐藏
            mRewardAnimationView.scheduleHide();
        } else {
            // The head is only peeked, so a different gift is not consumed here.
            RewardInfo rewardInfo2 = rewardQueue.peek();
            if (mRewardAnimationView.isSameReward(rewardInfo2)) {
                mRewardAnimationView.playReward(rewardQueue.poll());
            } else {
                mRewardAnimationView.scheduleHide();
            }
        }
    }

    /**
     * 分发礼物显示
     */
    private void dispatchReward() {
        if (rewardQueue.isEmpty()) {
            return;
        }

        // While the banner is busy the gift stays queued, and it is picked up on a later onHidden
        // trigger.
        if (mRewardAnimationView.isAnimating()) {
            return;
        }

        RewardInfo rewardInfo = rewardQueue.poll();

        // The poll result is checked for null rather than assumed from the isEmpty test above.
        if (rewardInfo != null) {
            mRewardAnimationView.showReward(rewardInfo);
        }
    }

    private void playNextSvga() {
        // Repeated check messages are ignored while one animation is in progress.
        if (svgaPlaying) return;

        if (!svgaUrlQueue.isEmpty()) {
            // The flag is set before loading so that a check arriving during the asynchronous load
            // cannot start a second one.
            svgaPlaying = true;
            loadSvga(svgaUrlQueue.poll());
        }
    }

    private void resetSvgaPlaying() {
        svgaPlaying = false;

        // The next check runs 300 ms later, leaving a gap between animations; if the queue is
        // empty that check does nothing.
        if (!handler.hasMessages(svgaCheckWhat)) {
            handler.sendEmptyMessageDelayed(svgaCheckWhat, 300);
        }
    }

    @Override
    public void onGiftMessage(GiftAttachment giftAttachment) {
        // A message without a gift produces neither a banner entry nor an SVGA.
        if (giftAttachment == null || giftAttachment.getGift() == null) {
            return;
        }

        RewardInfo rewardInfo = new RewardInfo();

        UserInfoModel senderUser = giftAttachment.getFromUser();
        UserInfoModel recvUser = giftAttachment.getToUser();

        // A missing sender or receiver leaves those RewardInfo fields unset instead of dropping
        // the gift.
        if (senderUser != null) {
            rewardInfo.setUserId(senderUser.userId);
            rewardInfo.setAvatar(senderUser.headImg);
            rewardInfo.setNickname(senderUser.nickName);
        }

        if (recvUser != null) {
            rewardInfo.setToUserId(recvUser.userId);
            rewardInfo.setToNickName(recvUser.nickName);
            rewardInfo.setToHeadImg(recvUser.headImg);
        }


        GiftModel giftModel = giftAttachment.getGift();

        rewardInfo.setGiftIcon(giftModel.getStaticUrl());
        rewardInfo.setFullUrl(giftModel.getFullUrl());
        rewardInfo.setCount(giftAttachment.getHitNum());
        rewardInfo.setPrice((float) giftModel.getPrice());
        // The numeric gift id is stored as a String.
        rewardInfo.setGiftId(String.valueOf(giftModel.getGiftId()));
        rewardInfo.setGiftName(giftModel.getName());

        rewardQueue.offer(rewardInfo);

        //礼物效果链
        if (!TextUtils.isEmpty(giftAttachment.getGift().getFullUrl())) {
            svgaUrlQueue.add(giftAttachment.getGift().getFullUrl());
        }

        // Posting only when no trigger of that code is pending collapses a burst of gifts into one
        // trigger per queue; the queues themselves keep every gift.
        if (!handler.hasMessages(showRewardWhat)) {
            handler.sendEmptyMessage(showRewardWhat);
        }

        if (!handler.hasMessages(svgaCheckWhat)) {
            handler.sendEmptyMessage(svgaCheckWhat);
        }
    }

    private void loadSvga(String url) {
        try {
            URL u = new URL(url);
            // Loading is asynchronous, and exactly one of onError or onComplete resets or carries
            // on the svgaPlaying cycle.
            com.bx.infrastructure.svga.SvgaLoader.load(u, new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    // Clearing the flag on error lets the next queued URL play instead of stalling
                    // the chain.
                    resetSvgaPlaying();
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    // The view may already be unbound when the load completes.
                    if (svgaGift == null) return;

                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // Alpha is restored because the previous onFinished faded the view out to 0.
                    svgaGift.setAlpha(1.0f);
                    svgaGift.setImageDrawable(drawable);
                    svgaGift.startAnimation();
                    svgaGift.setCallback(new SVGACallback() {
                        @Override
                        public void onFinished() {
                            // The view fades out over 200 ms, and resetSvgaPlaying schedules the
                            // next check 300 ms later, so the fade ends before the next animation
                            // can start.
                            svgaGift.animate().alpha(0f).setDuration(200).start();
                            resetSvgaPlaying();
                        }

                        @Override
                        public void onRepeat() {

                        }

                        @Override
                        public void onStep(int i, double v) {

                        }
                    });
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }
}
