/*
 * Loads the expand list one page at a time, and the tips for recording an expand voice clip. Each
 * goes into its own LiveData through LiveDataCallback.
 */
package com.bralerix.youth.viewmodel.expand;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.expand.ExpandListModel;
import com.bralerix.youth.model.expand.ExpandTipInfoModel;
import com.bralerix.youth.mvvm.api.ExpandApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：扩列列表和录制扩列语音的提示
 */
public class ExpandListViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<ExpandListModel> expandListData = new MutableLiveData<>();

    private final MutableLiveData<List<ExpandTipInfoModel>> tipListData = new MutableLiveData<>();

    private ExpandApiService getApi() {
        return getService(ExpandApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 一页扩列，失败时为 null
     */
    public LiveData<ExpandListModel> getExpandListData() {
        return expandListData;
    }

    /**
     * Pages by cursor, sending lastId with pageSize. Each page replaces the value held in
     * expandListData, so appending pages is up to the observer.
     */
    public void loadExpandList(long lastId, int pageSize) {
        execute(getApi().getExpandList(getRequestBody(paramBuilder()
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(expandListData));
    }

    /**
     * 提示列表，失败时为 null
     */
    public LiveData<List<ExpandTipInfoModel>> getTipListData() {
        return tipListData;
    }

    public void loadTipList() {
        // Sends only the default body; each call requests again and overwrites tipListData.
        execute(getApi().getTipList(getDefaultRequestBody()), new LiveDataCallback<>(tipListData));
    }
}
