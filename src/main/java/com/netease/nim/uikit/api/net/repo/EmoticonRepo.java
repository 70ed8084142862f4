/*
 * Turns the data source's callbacks into LiveData: each method creates a MutableLiveData, starts
 * the request on the IEmoticonDateSource passed to the constructor, and returns the LiveData at
 * once, before any result arrives. Results are delivered with postValue, so they reach observers
 * on the main thread.
 */
package com.netease.nim.uikit.api.net.repo;

import androidx.lifecycle.MutableLiveData;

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
     * Each call builds a new MutableLiveData, so callers must observe the instance it returns rather than an
     * earlier one.
     */
    public MutableLiveData<List<EmoticonEntity>> emoticonList() {
        MutableLiveData<List<EmoticonEntity>> liveData = new MutableLiveData<>();
        // The lambda supplies only onSuccess, as in emotionDelete and emoticonMoveFront; a failure
        // goes to RequestCallback's default onError, which cannot reach liveData, so nothing is
        // posted.
        remoteDataSource.emoticonList(data -> liveData.postValue(data));
        return liveData;
    }

    public MutableLiveData<EmoticonEntity> emoticonAdd(String catalog, String chartlet) {
        MutableLiveData<EmoticonEntity> liveData = new MutableLiveData<>();
        remoteDataSource.emoticonAdd(catalog, chartlet, new RequestCallback<EmoticonEntity>() {
            @Override
            public void onSuccess(EmoticonEntity data) {
                liveData.postValue(data);
            }

            @Override
            public void onError(BaseException exception) {
                // Failure posts null, so observers of emoticonAdd must treat a null value as a
                // failed add rather than as an entity.
                liveData.postValue(null);
            }
        });
        return liveData;
    }

    public MutableLiveData<ResponseNullModel> emotionDelete(List<Long> list) {
        MutableLiveData<ResponseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.emotionDelete(list, data -> liveData.postValue(data));
        return liveData;
    }

    public MutableLiveData<ResponseNullModel> emoticonMoveFront(List<Long> list) {
        MutableLiveData<ResponseNullModel> liveData = new MutableLiveData<>();
        remoteDataSource.emoticonMoveFront(list, data -> liveData.postValue(data));
        return liveData;
    }


}
