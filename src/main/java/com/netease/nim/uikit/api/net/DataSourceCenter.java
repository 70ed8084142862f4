/*
 * Fetches team group-together entries by group id and republishes each response into one
 * long-lived MutableLiveData, which callers can obtain from getGroupTogetherLiveData before or
 * after calling getGroupTogether.
 */
package com.netease.nim.uikit.api.net;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.netease.nim.uikit.api.model.team.TeamGroupTogether;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

public class DataSourceCenter extends BaseRemoteDataSourceNew {

    MutableLiveData<List<TeamGroupTogether>> liveData = new MutableLiveData<>();

    private ImApiService getService() {
        return getService(ImApiService.class, HttpConfig.BASE_URL);
    }

    public MutableLiveData<List<TeamGroupTogether>> getGroupTogetherLiveData() {
        return liveData;
    }

    public void getGroupTogether(String groupId) {
        // Every call registers a new observer on the result of execute under the inherited
        // lifecycleOwner, and each emission from it is reposted into the shared liveData field.
        execute(getService().getGroupTogether(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)))).observe(lifecycleOwner, new Observer<List<TeamGroupTogether>>() {
            @Override
            public void onChanged(List<TeamGroupTogether> teamGroupTogethers) {
                liveData.postValue(teamGroupTogethers);
            }
        });
    }

}
