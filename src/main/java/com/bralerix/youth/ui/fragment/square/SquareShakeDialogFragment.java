/*
 * Shows a bottom dialog that plays a search animation, requests a shake result from
 * DynamicViewModel, and then displays either a person card or a no-person panel. Control cycles
 * through CircleWeight animations. A shrink carrying searchAnimatorListener ends in a random delay
 * and requestShake. The LiveData reply runs showModel, which swaps in resultAnimatorListener and
 * expands, and the end of that expansion unblocks shaking. Shake gestures pass from
 * onSensorChanged to ShakeManager, which calls onShake to start the cycle again, while
 * shakeBlocked and the hi dialog decide when sensor events are forwarded.
 */
package com.bralerix.youth.ui.fragment.square;

import android.animation.Animator;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import android.animation.AnimatorListenerAdapter;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.square.SquareShakeModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.base.shake.ShakeManager;
import com.bralerix.youth.ui.fragment.mine.dialog.MineHiDialogFragment;
import com.bralerix.youth.weight.CircleWeight;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Random;
import java.util.concurrent.TimeUnit;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SquareShakeDialogFragment extends BaseDialogFragment implements SensorEventListener, ShakeManager.OnShakeListener {

    @BindView(R.id.clBg)
    CircleWeight clBg;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvComeFrom)
    TextView tvComeFrom;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.clPerson)
    ConstraintLayout clPerson;
    @BindView(R.id.clNoPerson)
    ConstraintLayout clNoPerson;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.tvHi)
    RelativeLayout tvHi;
    @BindView(R.id.clParent)
    ConstraintLayout clParent;
    @BindView(R.id.tvHiNotice)
    TextView tvHiNotice;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.textView3)
    TextView textView3;
    @BindView(R.id.rlOK)
    RelativeLayout rlOK;
    /**
     * Last hi dialog opened from onClickHi; kept so that a new shake can dismiss it and so that
     * sensor events are ignored while it is visible.
     */
    private MineHiDialogFragment hiDialog;

    DynamicViewModel viewModel;

    /**
     * Latest shake result; null until the first response arrives and replaced on each later one.
     */
    SquareShakeModel model;
    /**
     * Optional host callback, set through setResultListener, that is told whether each result
     * found a person.
     */
    ShakeResultListener listener;

    public static SquareShakeDialogFragment newInstance() {

        Bundle bundle = new Bundle();

        SquareShakeDialogFragment fragment = new SquareShakeDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected float getWidthRatio() {
        return 1;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_square_shake;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Starts true, so sensor events are ignored until the first result animation ends;
     * searchAnimatorListener sets it back to true for each new search.
     */
    boolean shakeBlocked = true;

    AnimatorListenerAdapter resultAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }


        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Tap-to-dismiss is enabled only once the result is fully shown; the search listener
            // removes this handler when a new search begins.
            clParent.setOnClickListener(v -> {
                dismissDialog();
            });

            shakeBlocked = false;
        }
    };

    Random random = new Random();
    AnimatorListenerAdapter searchAnimatorListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Blocking at the start of the search stops a further shake from restarting the cycle
            // while a request is pending.
            shakeBlocked = true;

            super.onAnimationStart(animation);

            clParent.setOnClickListener(null);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            tvNotice.setVisibility(View.VISIBLE);
            // 随机延迟后请求摇一摇结果
            int delay = random.nextInt(600) + 600;
            // random.nextInt(600) yields 0 to 599, so the delay is 600 to 1199 ms; a draw of 250
            // gives 850 ms. The timer emits once and completes, so requestShake runs once per
            // search animation, from onComplete on the main thread.
            Observable.timer(delay, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            viewModel.requestShake();
                        }
                    });
        }
    };

    public void setResultListener(ShakeResultListener listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {
        // Every shake response, including the first, goes through showModel.
        viewModel = LViewModelProviders.of(this, DynamicViewModel.class);
        viewModel.getShakeData().observe(this, this::showModel);

        // The first search starts as soon as the view is set up, without waiting for a shake.
        clBg.startShrink();
        clBg.addAnimListener(searchAnimatorListener);
    }

    @Override
    public void onShake() {
        // A new shake closes any open hi dialog so that it does not cover the next result.
        if (hiDialog != null) {
            hiDialog.dismissDialog();
        }
        AnalyticsAgent.onEvent("squareShake");
        // The search listener is added and the result listener removed before shrinking, so the
        // end of this shrink triggers a new request instead of unblocking shakes.
        clBg.addAnimListener(searchAnimatorListener);
        clBg.removeAnimListener(resultAnimatorListener);
        clBg.startShrink();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events are dropped during a search and until the result animation ends, and while the hi
        // dialog is showing; otherwise ShakeManager decides whether they count as a shake.
        if (shakeBlocked) {
            return;
        }
        if (hiDialog != null && hiDialog.isVisible()) {
            return;
        }
        ShakeManager.getInstance().handleSensorEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration happens on every resume and is undone in onPause, so no sensor events are
        // handled while the dialog is paused.
        ShakeManager.getInstance().bindLifecycle(this.getLifecycle(), this);
        ShakeManager.getInstance().register(context, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ShakeManager.getInstance().unregister(this);
    }

    private void showModel(SquareShakeModel squareShakeModel) {
        model = squareShakeModel;
        // Both a null model and a model without a user id count as no person for the listener,
        // matching the two no-person layouts below.
        if (listener != null) {
            if (model == null) {
                listener.onNoPerson();
            } else {
                if (TextUtils.isEmpty(model.getUserId())) {
                    listener.onNoPerson();
                } else {
                    listener.onPersonFound();
                }
            }
        }

        tvNotice.setVisibility(View.GONE);

        // A null model and a model with an empty user id both show the no-person panel and OK
        // button; the two cases differ only in the message text.
        if (model == null) {
            clNoPerson.setVisibility(View.VISIBLE);
            rlOK.setVisibility(View.VISIBLE);
            clPerson.setVisibility(View.INVISIBLE);
            tvHi.setVisibility(View.INVISIBLE);

            textView3.setText("啊哦~现在没有人在广场上闲逛");
        } else {

            if (TextUtils.isEmpty(model.getUserId())) {
                //缺省页情况
                clNoPerson.setVisibility(View.VISIBLE);
                rlOK.setVisibility(View.VISIBLE);
                clPerson.setVisibility(View.INVISIBLE);
                tvHi.setVisibility(View.INVISIBLE);

                textView3.setText("网络连接超时");
            } else {
                //正常情况
                clPerson.setVisibility(View.VISIBLE);
                tvHi.setVisibility(View.VISIBLE);
                clNoPerson.setVisibility(View.INVISIBLE);
                rlOK.setVisibility(View.INVISIBLE);
                ImageLoader.loadAvatar(ivHeader, model.getHeadImg(), model.getGender());
                String fromStr = "";
                // Falls back to an empty string so that a missing description never reaches
                // setText.
                if (!TextUtils.isEmpty(model.getShakeResourceDesc())) {
                    fromStr = model.getShakeResourceDesc();
                }
                tvComeFrom.setText(fromStr);

                tvTitle.setText(model.getNickName());
                tvTag.setText(model.getUserTagStr());
                // The introduction line is removed entirely when empty instead of leaving a blank
                // gap.
                if (TextUtils.isEmpty(model.getIntroduce())) {
                    tvDes.setVisibility(View.GONE);
                } else {
                    tvDes.setVisibility(View.VISIBLE);
                    tvDes.setText(model.getIntroduce());
                }
                // Friend status 2 takes the sent branch of updateHiButton; any other value shows
                // the active hi button.
                boolean isSent = model.getFriendStatus() == 2;
                updateHiButton(isSent);
            }
        }

        // Swapping listeners before expanding makes this expansion end in resultAnimatorListener,
        // which unblocks shaking and enables tap-to-dismiss.
        clBg.removeAnimListener(searchAnimatorListener);
        clBg.addAnimListener(resultAnimatorListener);
        clBg.startExpand();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSayHi(UserEvent event) {
        // Only action 5 from the event bus switches the button to its sent state; other user
        // events are ignored.
        if (event.getAction() == 5) {
            updateHiButton(true);
        }
    }

    private void updateHiButton(boolean isSent) {
        Drawable iconHi;
        if (isSent) {
            // Writes status 2 back into the current model so that later taps in onClickHi return
            // early.
            model.setFriendStatus(2);
            tvHi.setBackground(ColorUtils.getDrawable(R.drawable.shake_btn_ok));
            tvHiNotice.setCompoundDrawablesRelative(null, null, null, null);
            tvHiNotice.setText("已发送");
        } else {
            // The icon follows the signed-in user's gender from UserSession, not the found
            // person's: 1 picks the male icon, any other value the female one.
            if (UserSession.getInstance().getGender() == 1) {
                iconHi = ColorUtils.getDrawable(R.drawable.shake_icon_male);
            } else {
                iconHi = ColorUtils.getDrawable(R.drawable.shake_icon_female);
            }
            tvHi.setBackground(ColorUtils.getDrawable(R.drawable.shake_btn_hola));
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are set
            // to its intrinsic size first; the sent branch clears the icon instead.
            iconHi.setBounds(0, 0, iconHi.getIntrinsicWidth(), iconHi.getIntrinsicHeight());
            tvHiNotice.setCompoundDrawablesRelative(null, null, iconHi, null);
            tvHiNotice.setText("打招呼");
        }
    }

    @OnClick(R.id.ivHeader)
    public void onClickHeader() {
        // Does nothing before the first result arrives.
        if (model == null) {
            return;
        }
        PersonalCenterActivity.startWithShake(context, model.getUserId(), true);
    }

    @OnClick(R.id.rlOK)
    public void onClickOk() {
        dismissDialog();
    }

    @OnClick(R.id.tvHi)
    public void onClickHi() {
        // Ignored before any result and after the hi is marked sent, so repeat taps on the same
        // result open no further dialog.
        if (model == null || model.getFriendStatus() == 2) {
            return;
        }
        // The dialog's completion callback, onHiSent, switches the button to its sent state.
        hiDialog = MineHiDialogFragment.newInstance(model.getUserId()).setListener(this::onHiSent);
        hiDialog.show(getChildFragmentManager());
    }

    /**
     * Shows a toast and reaches the same button state that onReceiveSayHi sets on action 5.
     */
    private void onHiSent() {
        ToastUtils.show("发送成功");
        updateHiButton(true);
    }

    /**
     * Implemented by the host, which is told after each response whether a person with a user id
     * was found.
     */
    public interface ShakeResultListener {
        void onPersonFound();

        void onNoPerson();
    }
}
