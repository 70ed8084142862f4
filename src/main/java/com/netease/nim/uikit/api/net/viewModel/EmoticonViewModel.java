/*
 * Gives the UI four stable LiveData objects, one per sticker operation, and fills them by relaying
 * results from EmoticonRepo's per-call LiveData. Callers observe the getters once, then trigger a
 * request; each result arrives in the matching field through postValue.
 */
package com.netease.nim.uikit.api.net.viewModel;

import androidx.lifecycle.MutableLiveData;

import com.netease.nim.uikit.api.net.ResponseNullModel;
import com.netease.nim.uikit.api.net.dataSource.EmoticonDateSource;
import com.netease.nim.uikit.api.net.repo.EmoticonRepo;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import java.util.List;

import norrator.hello.library.viewmodel.BaseViewModel;

public class EmoticonViewModel extends BaseViewModel {

    /**
     * The data source receives this view model, tying its requests to it; the repo is created once
     * per view model.
     */
    private EmoticonRepo ossRepo = new EmoticonRepo(new EmoticonDateSource(this));

    private MutableLiveData<List<EmoticonEntity>> liveData1 = new MutableLiveData<>();
    private MutableLiveData<EmoticonEntity> liveData2 = new MutableLiveData<>();
    private MutableLiveData<ResponseNullModel> liveData3 = new MutableLiveData<>();
    private MutableLiveData<ResponseNullModel> liveData4 = new MutableLiveData<>();

    public MutableLiveData<List<EmoticonEntity>> emoticonListLiveData() {
        return liveData1;
    }

    public MutableLiveData<EmoticonEntity> emotionAddLiveData() {
        return liveData2;
    }

    public MutableLiveData<ResponseNullModel> emotionDeleteLiveData() {
        return liveData3;
    }

    public MutableLiveData<ResponseNullModel> emoticonMoveFrontLiveData() {
        return liveData4;
    }


    /**
     * Each call adds a new observer with lifecycleOwner on a fresh repo MutableLiveData and forwards into
     * liveData1.
     */
    public void emoticonList() {
        ossRepo.emoticonList().observe(lifecycleOwner, data -> liveData1.postValue(data));
    }

    public void emoticonAdd(String catalog, String chartlet) {
        // The observer is added under the inherited lifecycleOwner and is removed only when that
        // owner is destroyed; a null value reaching liveData2 means the add failed, since
        // EmoticonRepo posts null on error.
        ossRepo.emoticonAdd(catalog, chartlet).observe(lifecycleOwner, data -> liveData2.postValue(data));
    }

    public void emotionDelete(List<Long> list) {
        ossRepo.emotionDelete(list).observe(lifecycleOwner, data -> liveData3.postValue(data));
    }

    public void emoticonMoveFront(List<Long> list) {
        ossRepo.emoticonMoveFront(list).observe(lifecycleOwner, data -> liveData4.postValue(data));
    }

}
