package com.netease.nim.uikit.api.net;

import androidx.lifecycle.o;
import androidx.lifecycle.p;

import com.netease.nim.uikit.api.model.team.TeamGroupTogether;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

public class DataSourceCenter extends BaseRemoteDataSourceNew {

    o<List<TeamGroupTogether>> liveData = new o<>();

    private ImApiService getService() {
        return getService(ImApiService.class, HttpConfig.BASE_URL);
    }

    public o<List<TeamGroupTogether>> getGroupTogetherLiveData() {
        return liveData;
    }

    /**
     * Each call adds another observer bound to lifecycleOwner, and every result lands in the one
     * shared liveData, so observe getGroupTogetherLiveData once.
     */
    public void getGroupTogether(String groupId) {
        execute(getService().getGroupTogether(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)))).a(lifecycleOwner, new p<List<TeamGroupTogether>>() {
            @Override
            public void onChanged(List<TeamGroupTogether> teamGroupTogethers) {
                liveData.b(teamGroupTogethers);
            }
        });
    }

}
