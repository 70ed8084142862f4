/*
 * Renders one microphone seat of a room: an avatar, a name label, a mic badge and a Lottie ripple.
 * The owner calls bindSeat first to fix the number and role. After that, bindUser, setLocked or
 * clearSeat move the seat between the IDLE, BUSY and LOCKED values held in seatStatus, and
 * refreshUser redraws the views from that value. startRippleAnimation and a two-step 2000 ms timer
 * keep the ripple running while speaking signals for the seated user keep arriving. Throttled
 * avatar clicks go to the registered SeatClickListener.
 */
package com.bralerix.youth.room.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.coorchice.library.SuperTextView;
import com.jakewharton.rxbinding2.view.RxView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.room.model.SeatRole;
import com.bralerix.youth.room.model.SeatStatus;
import com.bralerix.youth.weight.jcamera.util.DebugLog;

import java.util.concurrent.TimeUnit;

import static com.bralerix.youth.room.model.SeatStatus.BUSY;
import static com.bralerix.youth.room.model.SeatStatus.IDLE;
import static com.bralerix.youth.room.model.SeatStatus.LOCKED;

/**
 * 房间 -- 麦位组件
 */
public class SeatView extends ConstraintLayout {

    private LottieAnimationView rippleAnimation;
    private ImageView avatarView;

    private TextView nickNameView;
    private SuperTextView micView;
    /**
     * Each repeated start while the ripple plays sets this false, and the first timeout that finds
     * it false sets it true. onRippleTimeout stops the ripple only once a full 2000 ms period
     * passes with the flag still true.
     */
    private boolean needStopAnimation = false;

    protected SeatRole seatRole = SeatRole.USER;
    protected SeatStatus seatStatus = SeatStatus.INVALID;
    /**
     * Stays -1 until bindSeat runs; isHomeSeat treats seat 1 as the host seat.
     */
    protected int seatNumber = -1;

    private SeatClickListener seatClickListener;

    private RoomUserOnLineModel userOnLineModel;

    public SeatView(Context context) {
        super(context);
        initView(context);
    }

    public SeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("CheckResult")
    private void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_room_seat, this);
        rippleAnimation = root.findViewById(R.id.lotRipple);
        avatarView = root.findViewById(R.id.ivAvatar);
        nickNameView = root.findViewById(R.id.tvNickName);
        micView = root.findViewById(R.id.stvMic);
        // throttleFirst passes the first avatar click in each 1-second window and drops the rest,
        // so a double tap reaches the listener once. The returned Disposable is not kept, which
        // the CheckResult suppression covers.
        RxView.clicks(avatarView).throttleFirst(1, TimeUnit.SECONDS).subscribe(this::onAvatarClicked);
    }

    private void onAvatarClicked(Object event) throws Exception {
        if (seatClickListener != null) {
            seatClickListener.onSeatClicked(this);
        }
    }

    /**
     * 初始化自己的相关数据
     */
    public void bindSeat(SeatRole seatRole, int seatNumber) {
        // Resets the seat to IDLE with the empty-seat picture. Seat 1 gets the host-seat label;
        // other seats get seat_x_number formatted with their number, e.g. 3.
        this.seatRole = seatRole;
        this.seatNumber = seatNumber;
        this.seatStatus = IDLE;
        avatarView.setImageResource(R.drawable.room_nobody_bg);
        if (isHomeSeat()) {
            nickNameView.setText("房主位");
        } else {
            nickNameView.setText(ColorUtils.getString(R.string.seat_x_number, seatNumber));
        }
    }

    public SeatRole getSeatRole() {
        return seatRole;
    }

    public void setSeatRole(SeatRole seatRole) {
        this.seatRole = seatRole;
    }

    public SeatStatus getSeatStatus() {
        return seatStatus;
    }

    public void setSeatStatus(SeatStatus status) {
        this.seatStatus = status;
    }

    public int getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(int seatNumber) {
        this.seatNumber = seatNumber;
    }

    /**
     * Returns an empty string rather than null when no user or no id is bound, so TextUtils.equals
     * can compare it directly.
     */
    public String getUserId() {
        if (userOnLineModel != null && !TextUtils.isEmpty(userOnLineModel.userId)) {
            return userOnLineModel.userId;
        }
        return "";
    }

    public boolean isCurrentUser() {
        return TextUtils.equals(getUserId(), UserSession.getInstance().getUserId());
    }

    public boolean isHomeSeat() {
        return seatNumber == 1;
    }

    /**
     * Needs BUSY, a bound user and a non-empty id. isIdle needs IDLE and no user model, so a
     * LOCKED seat is neither occupied nor idle.
     */
    public boolean isOccupied() {
        return seatStatus == BUSY && userOnLineModel != null && !TextUtils.isEmpty(userOnLineModel.userId);
    }

    public boolean isIdle() {
        return seatStatus == IDLE && userOnLineModel == null;
    }

    public boolean isLocked() {
        return seatStatus == LOCKED;
    }


    public void setSeatClickedListener(SeatClickListener listener) {
        this.seatClickListener = listener;
    }

    /**
     * A null model is ignored and the seat stays as it was. Otherwise the lock flag picks LOCKED
     * over BUSY before refreshUser runs, because refreshUser chooses what to draw from seatStatus.
     */
    public void bindUser(RoomUserOnLineModel itemUserModel) {
        if (itemUserModel != null) {
            userOnLineModel = itemUserModel;
            // 根据当前是否是锁麦状态去初始化
            if (userOnLineModel.lock) {
                seatStatus = LOCKED;
            } else {
                seatStatus = BUSY;
            }
            // update user info
            refreshUser(itemUserModel);
            // 更新当前麦位麦克风按钮状态
            if (userOnLineModel.gender == 1) {
                // Gender 1 takes the room_man drawables and the 39BBFF colour, and any other value
                // takes the room_women ones. Within each, status 1 shows the open mic and any
                // other status the closed one.
                micView.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
                micView.setCompoundDrawablesWithIntrinsicBounds(
                        itemUserModel.status == 1 ? R.drawable.room_man_mike_open : R.drawable.room_man_mike_close
                        , 0, 0, 0);
            } else {
                micView.setTextColor(ColorUtils.getColor(R.color.color_FF4C73));
                micView.setCompoundDrawablesWithIntrinsicBounds(
                        itemUserModel.status == 1 ? R.drawable.room_women_mike_open : R.drawable.room_women_mike_close,
                        0, 0, 0);
            }
        }

    }

    /**
     * Unlocking sets IDLE, so refreshUser(null) falls into its last branch and drops the bound
     * user. Locking keeps the user model but draws the lock icon and hides the mic badge.
     */
    public void setLocked(boolean lock) {
        if (lock) {
            seatStatus = LOCKED;
        } else {
            seatStatus = IDLE;
        }
        refreshUser(null);
    }

    /**
     * Branches on the current seatStatus, not on the argument, so set the status before calling.
     */
    public void refreshUser(RoomUserOnLineModel userOnLineModel) {
        if (seatStatus == LOCKED) {
            avatarView.setImageResource(R.drawable.room_icon_lockmic);
            micView.setVisibility(GONE);
            nickNameView.setText("锁麦");
        } else if (seatStatus == BUSY) {
            // In the BUSY branch the argument is dereferenced, so it must be non-null.
            ImageLoader.loadAvatar(avatarView, userOnLineModel.headImg, userOnLineModel.gender);
            micView.setVisibility(VISIBLE);
            micView.setText(String.valueOf(seatNumber));
            nickNameView.setText(UserInfoHelper.getUserDisplayName(userOnLineModel.userId, userOnLineModel.nickName));
        } else {
            // Here the argument replaces the stored user, so passing null empties the seat.
            this.userOnLineModel = userOnLineModel;
            seatStatus = IDLE;
            micView.setVisibility(GONE);
            avatarView.setImageResource(R.drawable.room_nobody_bg);
            nickNameView.setText(ColorUtils.getString(R.string.seat_x_number, seatNumber));
        }
    }


    /**
     * Full reset that also hides the ripple and, as bindSeat does, gives seat 1 the host-seat
     * label.
     */
    public void clearSeat() {
        seatStatus = IDLE;
        avatarView.setImageResource(R.drawable.room_nobody_bg);
        if (isHomeSeat()) {
            nickNameView.setText("房主位");
        } else {
            nickNameView.setText(ColorUtils.getString(R.string.seat_x_number, seatNumber));
        }
        micView.setVisibility(GONE);
        rippleAnimation.setVisibility(GONE);
        userOnLineModel = null;
    }

    /**
     * 开始麦位波纹动画
     */
    public void startRippleAnimation(int userNo) {
        // Ignores signals for any userNo other than the bound user's, and all signals while no
        // user is bound.
        if (userOnLineModel == null || userOnLineModel.userNo != userNo) return;
        // 上次动画已经触发
        if (rippleAnimation.isAnimating()) {
            // Already playing: clearing the flag makes the next timeout reschedule instead of
            // stopping, which extends the ripple.
            needStopAnimation = false;
            return;
        }
        rippleAnimation.setVisibility(VISIBLE);
        rippleAnimation.playAnimation();
        scheduleRippleStop();
    }

    /**
     * With no bound user the women drawables are used, because the gender check needs a model.
     */
    public void updateMicIcon(int status) {
        // 根据状态更新图标
        if (userOnLineModel != null && userOnLineModel.gender == 1) {
            micView.setCompoundDrawablesWithIntrinsicBounds(status == 1 ? R.drawable.room_man_mike_open : R.drawable.room_man_mike_close,
                    0, 0, 0);
        } else {
            micView.setCompoundDrawablesWithIntrinsicBounds(status == 1 ? R.drawable.room_women_mike_open : R.drawable.room_women_mike_close,
                    0, 0, 0);
        }
    }

    private void scheduleRippleStop() {
        postDelayed(this::onRippleTimeout, 2000);
    }

    /**
     * Trace: a start at 0 ms with the flag false leads to a check at 2000 ms that sets the flag
     * and reschedules, and the check at 4000 ms stops the ripple. A start in between clears the
     * flag and buys another 2000 ms. The flag is left true afterwards, so a later fresh start
     * stops after one period.
     */
    private void onRippleTimeout() {
        if (null != rippleAnimation) {
            DebugLog.log("mNeedStopAnimation --- " + needStopAnimation);
            if (needStopAnimation) {
                stopRippleAnimation();
            } else {
                // 重新设置定时器
                this.needStopAnimation = true;
                scheduleRippleStop();
            }
        }
    }

    /**
     * 停止麦位波纹动画
     */
    public void stopRippleAnimation() {
        // View.post runs the hide on the UI thread after pending work, so this can be called from
        // any thread.
        post(this::hideRippleAnimation);
    }

    private void hideRippleAnimation() {
        if (null != rippleAnimation) {
            rippleAnimation.setVisibility(GONE);
            rippleAnimation.cancelAnimation();
        }
    }

    public interface SeatClickListener {
        void onSeatClicked(SeatView seatView);
    }

}
