package com.netease.nim.uikit.api.net.repo;

import androidx.lifecycle.o;

import com.netease.nim.uikit.api.net.ResponseNullModel;
import com.netease.nim.uikit.api.net.dataSource.base.IEmoticonDateSource;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import java.util.List;

import norrator.hello.library.http.BaseRepo;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

public class EmoticonRepo extends BaseRepo<IEmoticonDateSource> {

    public EmoticonRepo(IEmoticonDateSource ossDataSource) {
        super(ossDataSource);
    }

    /**
     * Each call builds a new o, so callers must observe the instance it returns rather than an
     * earlier one.
     */
    public o<List<EmoticonEntity>> emoticonList() {
        o<List<EmoticonEntity>> liveData = new o<>();
        remoteDataSource.emoticonList(data -> liveData.b(data));
        return liveData;
    }

    public o<EmoticonEntity> emoticonAdd(String catalog, String chartlet) {
        o<EmoticonEntity> liveData = new o<>();
        remoteDataSource.emoticonAdd(catalog, chartlet, new RequestCallback<EmoticonEntity>() {
            @Override
            public void onSuccess(EmoticonEntity data) {
                liveData.b(data);
            }

            @Override
            public void onError(BaseException exception) {
                // On failure null is passed on, so observers of the add result must treat null as
                // an error.
                liveData.b(null);
            }
        });
        return liveData;
    }

    public o<ResponseNullModel> emotionDelete(List<Long> list) {
        o<ResponseNullModel> liveData = new o<>();
        // Only the lambda handles the result here. Unlike emoticonAdd, onError is not overridden.
        remoteDataSource.emotionDelete(list, data -> liveData.b(data));
        return liveData;
    }

    public o<ResponseNullModel> emoticonMoveFront(List<Long> list) {
        o<ResponseNullModel> liveData = new o<>();
        remoteDataSource.emoticonMoveFront(list, data -> liveData.b(data));
        return liveData;
    }


}
