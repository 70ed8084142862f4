/*
 * Runs a single resend countdown shared by every code-entry page. A page binds its callback, and
 * the binding also watches that page's lifecycle. start calls onStart once, then delivers ticks on
 * the main thread until the sequence completes, which calls onFinish. The shared state is the
 * current callback plus the running subscription: bind replaces the callback and cancels any
 * countdown, and a page's destruction clears them only if that page is still the bound one.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 描述：短信验证码的重发倒计时，各个填验证码的页面共用一个。页面先 bind 自己的回调（随页面销毁解除），
 * start 时先回调 onStart（页面在这里发送验证码），然后每秒回调一次 onTick（0 到 59），60 秒后回调 onFinish。
 * 倒计时进行中再调用 start 不会重复发送。
 */
public class CodeCountDownHelper {

    private static final int COUNT_DOWN_SECONDS = 60;

    /**
     * Lazily created without synchronization, so getInstance is expected to be called from the
     * main thread, like the rest of the page code.
     */
    private static CodeCountDownHelper instance;

    private Callback callback;
    private Disposable countDown;

    public static CodeCountDownHelper getInstance() {
        if (instance == null) {
            instance = new CodeCountDownHelper();
        }
        return instance;
    }

    /**
     * 换成这个页面的回调；上一个页面还在进行的倒计时就此停止。页面销毁时倒计时停止、回调解除。
     */
    public CodeCountDownHelper bind(Callback callback, Lifecycle lifecycle) {
        // The previous page's countdown is disposed before the new callback is stored, so the old
        // page never receives ticks after another page has taken over.
        stop();
        this.callback = callback;
        lifecycle.addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    // The identity check means a page destroyed after a newer page has bound will
                    // not stop or unbind the newer page's countdown.
                    if (CodeCountDownHelper.this.callback == callback) {
                        stop();
                        CodeCountDownHelper.this.callback = null;
                    }
                }
            }
        });
        return this;
    }

    /**
     * 开始一轮倒计时；没有绑定页面或上一轮还没结束时不做任何事。
     */
    public void start() {
        // A non-null countDown means a round is still running, so a repeated tap cannot trigger a
        // second onStart, which is where the page sends the code.
        if (callback == null || countDown != null) {
            return;
        }
        // The callback is captured locally so the ticks and onFinish of this round go to the page
        // that started it, even though the field can later be replaced or cleared.
        Callback target = callback;
        target.onStart();
        // interval emits 0 at once and then one value per second on RxJava's computation
        // scheduler; take(60) lets through 0 to 59 and then completes, and observeOn moves all
        // callbacks to the main thread.
        countDown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(COUNT_DOWN_SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(target::onTick, Throwable::printStackTrace, () -> {
                    // countDown is cleared before onFinish, so an onFinish that calls start can
                    // begin a new round at once.
                    countDown = null;
                    target.onFinish();
                });
    }

    private void stop() {
        if (countDown != null) {
            countDown.dispose();
            countDown = null;
        }
    }

    public interface Callback {
        /**
         * 倒计时开始，页面在这里发送验证码
         */
        void onStart();

        /**
         * 每秒一次，tick 从 0 数到 59
         */
        void onTick(Long tick);

        void onFinish();
    }
}
