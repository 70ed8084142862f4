/*
 * Three request helpers for content checking, adding a sticker and listing stickers, each building
 * a parameter set with RequestParam, turning it into a RequestBody, calling the matching
 * ImApiService endpoint, unwrapping the BaseResponseBody through ResponseFunc and applying the
 * RxSchedulers2.ioToMain transformer. No state is kept between calls, and because Retrofit's
 * RxJava call adapter defers the request, nothing is sent until the caller subscribes.
 */
package com.netease.nim.uikit.api.net;

import com.netease.nim.uikit.api.model.server.ImCheckModel;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.api.ResponseFunc;
import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.RetrofitManagement;
import com.bx.infrastructure.rx.RxSchedulers2;

/**
 * Static helpers that return Observable streams instead of taking callbacks. Each call looks up
 * ImApiService from RetrofitManagement at HttpConfig.BASE_URL.
 */
public class FastInvokeApi {

    /**
     * Sends toUserId, type and content as three parameters; ResponseFunc maps the response body to
     * its ImCheckModel payload, matching the declared return type.
     */
    public static Observable<ImCheckModel> imCheck(String toUserId, int type, String content) {
        return RetrofitManagement
                .getInstance()
                .getService(ImApiService.class, HttpConfig.BASE_URL)
                .imTextCheck(RequestParam.paramBuilder()
                        .putParam("toUserId", toUserId)
                        .putParam("type", type)
                        .putParam("content", content)
                        .build()
                        .getRequestBody())
                .map(new ResponseFunc<>())
                .compose(RxSchedulers2.ioToMain());
    }


    public static Observable<EmoticonEntity> emoticonAdd(String catalog, String chartlet) {
        return RetrofitManagement
                .getInstance()
                .getService(ImApiService.class, HttpConfig.BASE_URL)
                .emoticonAdd(RequestParam.paramBuilder()
                        .putParam("catalog", catalog)
                        .putParam("chartlet", chartlet)
                        .build()
                        .getRequestBody())
                .map(new ResponseFunc<>())
                .compose(RxSchedulers2.ioToMain());
    }

    /**
     * Builds a parameter set with no entries, so the endpoint still receives a request body rather
     * than none.
     */
    public static Observable<List<EmoticonEntity>> emoticonList() {
        return RetrofitManagement
                .getInstance()
                .getService(ImApiService.class, HttpConfig.BASE_URL)
                .emoticonList(RequestParam.paramBuilder()
                        .build()
                        .getRequestBody())
                .map(new ResponseFunc<>())
                .compose(RxSchedulers2.ioToMain());
    }
}
