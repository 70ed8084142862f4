/*
 * Supplies one transformer that moves upstream work onto RxJava's io scheduler and delivers the
 * results on the Android main thread, for both Observable and Flowable chains. ioToMain returns a
 * new instance on each call, meant for use with compose.
 */
package com.bx.infrastructure.rx;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 描述：RxJava 线程切换，在 io 线程执行，在主线程接收结果
 */
public class RxSchedulers2 {

    /**
     * Usable with compose on an Observable and on a Flowable alike.
     */
    public static <T> IoToMainTransformer<T> ioToMain() {
        return new IoToMainTransformer<>();
    }

    public static class IoToMainTransformer<T> implements ObservableTransformer<T, T>, FlowableTransformer<T, T> {

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            // subscribeOn puts the subscription, and with it a fromCallable body, on io. observeOn
            // then moves every onNext, onError and onComplete to the main thread. If the chain
            // already has an earlier subscribeOn, that one takes precedence.
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public Publisher<T> apply(Flowable<T> upstream) {
            return upstream.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
    }

}
