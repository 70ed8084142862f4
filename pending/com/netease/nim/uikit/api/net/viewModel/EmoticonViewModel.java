package com.netease.nim.uikit.api.net.viewModel;

import androidx.lifecycle.o;

import com.netease.nim.uikit.api.net.ResponseNullModel;
import com.netease.nim.uikit.api.net.dataSource.EmoticonDateSource;
import com.netease.nim.uikit.api.net.repo.EmoticonRepo;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import java.util.List;

import norrator.hello.library.viewmodel.BaseViewModel;

public class EmoticonViewModel extends BaseViewModel {

    /**
     * Repo and data source are built once per view model and both refer back to it.
     */
    private EmoticonRepo ossRepo = new EmoticonRepo(new EmoticonDateSource(this));

    /**
     * These four fields outlive single requests. Observe them once, and each call's result is
     * forwarded into them.
     */
    private o<List<EmoticonEntity>> liveData1 = new o<>();
    private o<EmoticonEntity> liveData2 = new o<>();
    private o<ResponseNullModel> liveData3 = new o<>();
    private o<ResponseNullModel> liveData4 = new o<>();

    public o<List<EmoticonEntity>> emoticonListLiveData() {
        return liveData1;
    }

    public o<EmoticonEntity> emotionAddLiveData() {
        return liveData2;
    }

    public o<ResponseNullModel> emotionDeleteLiveData() {
        return liveData3;
    }

    public o<ResponseNullModel> emoticonMoveFrontLiveData() {
        return liveData4;
    }


    /**
     * Each call adds a new observer with lifecycleOwner on a fresh repo o and forwards into
     * liveData1.
     */
    public void emoticonList() {
        ossRepo.emoticonList().a(lifecycleOwner, data -> liveData1.b(data));
    }

    public void emoticonAdd(String catalog, String chartlet) {
        // liveData2 receives null when adding fails, as EmoticonRepo.emoticonAdd passes null on
        // error.
        ossRepo.emoticonAdd(catalog, chartlet).a(lifecycleOwner, data -> liveData2.b(data));
    }

    public void emotionDelete(List<Long> list) {
        ossRepo.emotionDelete(list).a(lifecycleOwner, data -> liveData3.b(data));
    }

    public void emoticonMoveFront(List<Long> list) {
        ossRepo.emoticonMoveFront(list).a(lifecycleOwner, data -> liveData4.b(data));
    }

}
