/*
 * Serves the group screens with nine LiveData streams, each filled by exactly one request method
 * against the group service. Requests build a body from their arguments, or send the default body
 * for tabs, and pass the answer to execute, either through a LiveDataCallback around the stream or
 * through a lambda that posts it. Two streams share one endpoint: getUserGroups feeds teamList
 * with paging through loadTeamList(userId, …), and feeds teams without paging through
 * requestTeams. The streams are independent, so calls may come in any order, and each new answer
 * replaces the previous one in its stream.
 */
package com.bralerix.youth.logic.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.find_team.FindTeamModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.model.team.TeamListModel;
import com.bralerix.youth.model.team.TeamRedDotModel;
import com.bralerix.youth.model.team.TeamShortModel;
import com.bralerix.youth.model.team.TeamTabModel;
import com.bralerix.youth.model.team.TeamUnLoginMemberModel;
import com.bralerix.youth.mvvm.api.GroupApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：找小组、搜索小组、用户的小组、小组页的标签，以及小组聊天页要的分享资料、红点和解散
 */
public class FindTeamViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<TeamListModel> searchTeamData = new MutableLiveData<>();
    private final MutableLiveData<FindTeamModel> teamListData = new MutableLiveData<>();
    private final MutableLiveData<List<TeamInfoModel>> teamList = new MutableLiveData<>();
    /**
     * Filled by requestTeams from the same endpoint as teamList, but that request sends only
     * userId, with no page or size.
     */
    private final MutableLiveData<List<TeamInfoModel>> teams = new MutableLiveData<>();
    private final MutableLiveData<List<TeamTabModel>> teamTabs = new MutableLiveData<>();
    private final MutableLiveData<TeamShortModel> teamInfoData = new MutableLiveData<>();
    private final MutableLiveData<TeamRedDotModel> redDotData = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<TeamUnLoginMemberModel>> applyCountData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> disbandGroupData = new MutableLiveData<>();

    /**
     * The service is looked up again on every request through getService with HttpConfig.BASE_URL.
     */
    private GroupApiService getApi() {
        return getService(GroupApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 搜索结果，失败时为 null
     */
    public LiveData<TeamListModel> getSearchTeamData() {
        return searchTeamData;
    }

    /**
     * Unlike loadTeamList, which sends a page number, this sends lastId exactly as given, so the
     * caller supplies the cursor for the next page.
     */
    public void searchTeam(String keyword, long lastId, int pageSize) {
        execute(getApi().searchGroups(getRequestBody(paramBuilder()
                .putParam("keyword", keyword)
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(searchTeamData));
    }

    /**
     * 找小组的一页，失败时为 null
     */
    public LiveData<FindTeamModel> getTeamListData() {
        return teamListData;
    }

    /**
     * @param type 0 推荐，1 最新，3 学习，4 闲聊
     */
    public void loadTeamList(int type, int page, int pageSize) {
        // Overloaded with loadTeamList(String, int, int): a call with an int first argument lands
        // here and fills teamListData, while a String first argument fills teamList from the
        // user's groups.
        execute(getApi().getGroupList(getRequestBody(paramBuilder()
                .putParam("type", type)
                .putParam("page", page)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(teamListData));
    }

    /**
     * 用户加入的小组的一页，失败时为 null
     */
    public LiveData<List<TeamInfoModel>> getTeamList() {
        return teamList;
    }

    /**
     * Sends pageIndex rather than the other overload's page, and posts into teamList rather than
     * teamListData.
     */
    public void loadTeamList(String userId, int pageIndex, int pageSize) {
        execute(getApi().getUserGroups(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(teamList));
    }

    /**
     * 他加入的小组，失败时为 null
     */
    public LiveData<List<TeamInfoModel>> getTeams() {
        return teams;
    }

    public void requestTeams(String userId) {
        execute(getApi().getUserGroups(getRequestBody(paramBuilder()
                .putParam("userId", userId))), new LiveDataCallback<>(teams));
    }

    /**
     * 小组页的分类标签，失败时为 null
     */
    public LiveData<List<TeamTabModel>> getTeamTabsLiveData() {
        return teamTabs;
    }

    public void loadTeamTabs() {
        // Takes no arguments: the default request body goes out with nothing added through
        // paramBuilder.
        execute(getApi().getTabs(getDefaultRequestBody()), new LiveDataCallback<>(teamTabs));
    }

    /**
     * 分享小组用的资料；失败时只弹出提示
     */
    public LiveData<TeamShortModel> getTeamInfoData() {
        return teamInfoData;
    }

    public void loadTeamInfo(String groupId) {
        execute(getApi().getShareInfo(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), teamInfoData::postValue);
    }

    /**
     * 小组的红点；失败时只弹出提示
     */
    public LiveData<TeamRedDotModel> getRedDotData() {
        return redDotData;
    }

    public void loadRedDot(String groupId) {
        execute(getApi().getRedDot(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), redDotData::postValue);
    }

    /**
     * 多日没有来过小组的成员，失败时为 null
     */
    public LiveData<ArrayList<TeamUnLoginMemberModel>> getApplyCountData() {
        return applyCountData;
    }

    public void loadApplyCount(String groupId) {
        // The answer is copied into a new ArrayList because the stream is typed ArrayList, and a
        // null answer stays null instead of becoming an empty list; for example, an answer of 3
        // members posts a fresh ArrayList of those 3 in the same order.
        execute(getApi().getInactiveMembers(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), list -> applyCountData.postValue(list == null ? null : new ArrayList<>(list)));
    }

    /**
     * 解散成功时有结果；失败时只弹出提示
     */
    public LiveData<BaseNullModel> getDisbandGroupData() {
        return disbandGroupData;
    }

    public void disbandGroup(String groupId) {
        execute(getApi().disbandGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), disbandGroupData::postValue);
    }
}
