/*
 * Hands group data straight to callers without a ViewModel. Each public method builds a body with
 * RequestParam, calls the GroupApiService that getApi obtains, and passes the resulting Observable
 * through request.
 */
package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.team.EncourageResultModel;
import com.bralerix.youth.model.team.LearnStatusModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.RetrofitManagement;
import norrator.hello.library.http.model.BaseResponseBody;

/**
 * 描述：不经过 ViewModel 的请求，直接交出数据：请求在 io 线程，结果在主线程，失败走 onError
 */
public class FriendRequestApi {

    private static GroupApiService getApi() {
        return RetrofitManagement.getInstance().getService(GroupApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * The applySchedulers transformer turns each BaseResponseBody<T> into a bare T, as the return
     * type requires. The network call is subscribed on the io scheduler, and results are observed
     * on the main thread.
     */
    private static <T> Observable<T> request(Observable<BaseResponseBody<T>> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RetrofitManagement.getInstance().<T>applySchedulers());
    }

    /**
     * 当前用户正在学习的小组
     */
    public static Observable<LearnStatusModel> getLearnStatus() {
        // Sends an empty parameter set, so no user id goes in the body.
        return request(getApi().getLearnStatus(RequestParam.paramBuilder().build().getRequestBody()));
    }

    /**
     * 给组员加油，type 1 来自小组里的学习经历消息
     */
    public static Observable<EncourageResultModel> encourage(String userId, int type) {
        return request(getApi().encourage(RequestParam.paramBuilder()
                .putParam("userId", userId)
                .putParam("type", type)
                .build().getRequestBody()));
    }
}
