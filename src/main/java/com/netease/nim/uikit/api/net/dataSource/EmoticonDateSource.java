/*
 * Callback-style implementation of IEmoticonDateSource: each method builds a parameter set with
 * RequestParam, turns it into a RequestBody, resolves ImApiService at HttpConfig.BASE_URL and
 * hands the resulting Observable plus the caller's callback to the inherited execute, which
 * delivers the outcome. No state is kept beyond what the base class holds.
 */
package com.netease.nim.uikit.api.net.dataSource;

import com.netease.nim.uikit.api.net.ImApiService;
import com.netease.nim.uikit.api.net.ResponseNullModel;
import com.netease.nim.uikit.api.net.dataSource.base.IEmoticonDateSource;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.viewmodel.BaseViewModel;

import okhttp3.RequestBody;

public class EmoticonDateSource extends BaseRemoteDataSourceNew implements IEmoticonDateSource {

    /**
     * The view model handed to the base class is the one EmoticonViewModel supplies as itself.
     */
    public EmoticonDateSource(BaseViewModel baseViewModel) {
        super(baseViewModel);
    }

    @Override
    public void emoticonList(RequestCallback<List<EmoticonEntity>> callback) {
        // The list request carries an empty parameter set, yet still sends a body, since the
        // endpoint takes one.
        RequestBody requestBody = RequestParam.paramBuilder().build().getRequestBody();
        execute(getService(ImApiService.class, HttpConfig.BASE_URL).emoticonList(requestBody), callback);
    }

    @Override
    public void emoticonAdd(String catalog, String chartlet, RequestCallback<EmoticonEntity> callback) {
        RequestBody requestBody = RequestParam.paramBuilder()
                .putParam("catalog", catalog)
                .putParam("chartlet", chartlet)
                .build()
                .getRequestBody();
        execute(getService(ImApiService.class, HttpConfig.BASE_URL).emoticonAdd(requestBody), callback);
    }

    @Override
    public void emotionDelete(List<Long> list, RequestCallback<ResponseNullModel> callback) {
        // Ids go as one list-valued parameter; deleting entries 3 and 7 sends ids mapped to [3,
        // 7], and emoticonMoveFront builds the identical shape.
        RequestBody requestBody = RequestParam.paramBuilder()
                .putParam("ids", list)
                .build()
                .getRequestBody();
        execute(getService(ImApiService.class, HttpConfig.BASE_URL).emotionDelete(requestBody), callback);
    }

    @Override
    public void emoticonMoveFront(List<Long> list, RequestCallback<ResponseNullModel> callback) {
        RequestBody requestBody = RequestParam.paramBuilder()
                .putParam("ids", list)
                .build()
                .getRequestBody();
        execute(getService(ImApiService.class, HttpConfig.BASE_URL).emoticonMoveFront(requestBody), callback);
    }

}
