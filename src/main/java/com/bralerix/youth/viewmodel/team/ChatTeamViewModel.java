/*
 * Backs the group self-study screens: room lists, the people who cheered the user, study target
 * and subject, subject search, study settings, member cards, cheering a member and starting a
 * session. Every request goes to StudyApiService at HttpConfig.BASE_URL through the inherited
 * execute, and each result lands in its own LiveData or EventLiveData. List loads and startStudy
 * report through LiveDataCallback. The other calls pass a postValue method reference that runs
 * only on success. No request here depends on another having run first.
 */
package com.bralerix.youth.viewmodel.team;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.clockin.SelfStudyRoomModel;
import com.bralerix.youth.model.team.EncourageResultModel;
import com.bralerix.youth.model.team.SearchSubjectModel;
import com.bralerix.youth.model.team.StartStudyModel;
import com.bralerix.youth.model.team.StudyConfigModel;
import com.bralerix.youth.model.team.StudyEncourageUserModel;
import com.bralerix.youth.model.team.TeamMemberInfoModel;
import com.bralerix.youth.mvvm.api.EventLiveData;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.StudyApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：小组自习：自习室列表、学习目标与科目、开始学习、成员卡片与加油
 */
public class ChatTeamViewModel extends BaseRemoteDataSourceNew {

    /**
     * roomList and studyRoomListData are filled from the same getRoomList endpoint with the same
     * body. Only the destination differs, so two screens can load rooms without overwriting each
     * other's list.
     */
    private final MutableLiveData<List<SelfStudyRoomModel>> roomList = new MutableLiveData<>();
    private final MutableLiveData<List<SelfStudyRoomModel>> studyRoomListData = new MutableLiveData<>();
    private final MutableLiveData<List<StudyEncourageUserModel>> encourageData = new MutableLiveData<>();
    private final EventLiveData<BaseNullModel> setTargetLiveData = new EventLiveData<>();
    private final EventLiveData<TeamMemberInfoModel> memberInfoLiveData = new EventLiveData<>();
    private final EventLiveData<EncourageResultModel> encourageLiveData = new EventLiveData<>();
    private final MutableLiveData<BaseNullModel> setSubjectLiveData = new MutableLiveData<>();
    private final MutableLiveData<SearchSubjectModel> searchSubjectLiveData = new MutableLiveData<>();
    private final MutableLiveData<StudyConfigModel> studyConfig = new MutableLiveData<>();
    private final MutableLiveData<StartStudyModel> startStudyResult = new MutableLiveData<>();

    private StudyApiService getApi() {
        return getService(StudyApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 聊天小组列表，失败时为 null
     */
    public LiveData<List<SelfStudyRoomModel>> getRoomList() {
        return roomList;
    }

    public void loadRooms(int type, String tabValue) {
        execute(getApi().getRoomList(roomListBody(type, tabValue)), new LiveDataCallback<>(roomList));
    }

    /**
     * 自习室列表，失败时为 null
     */
    public LiveData<List<SelfStudyRoomModel>> getStudyRoomListData() {
        return studyRoomListData;
    }

    public void loadStudyRooms(int type, String tabValue) {
        execute(getApi().getRoomList(roomListBody(type, tabValue)), new LiveDataCallback<>(studyRoomListData));
    }

    /**
     * Shared by loadRooms and loadStudyRooms so both send identical type and tabValue keys.
     * Changing a key here changes both lists.
     */
    private okhttp3.RequestBody roomListBody(int type, String tabValue) {
        return getRequestBody(paramBuilder()
                .putParam("type", type)
                .putParam("tabValue", tabValue));
    }

    /**
     * 给我加油的人，一页一页地来
     */
    public LiveData<List<StudyEncourageUserModel>> getEncourageData() {
        return encourageData;
    }

    /**
     * Each response is posted as one page to encourageData, and the caller supplies the next
     * pageIndex.
     */
    public void loadPage(int pageIndex, int pageSize) {
        execute(getApi().getEncourageList(getRequestBody(paramBuilder()
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(encourageData));
    }

    public EventLiveData<BaseNullModel> getSetTargetLiveData() {
        return setTargetLiveData;
    }

    /**
     * The method reference is the callback's success handler, so observers hear nothing when the
     * call fails.
     */
    public void setStudyTarget(String target) {
        execute(getApi().setStudyTarget(getRequestBody(paramBuilder()
                .putParam("target", target))), setTargetLiveData::postValue);
    }

    public EventLiveData<TeamMemberInfoModel> getMemberInfoLiveData() {
        return memberInfoLiveData;
    }

    /**
     * userId and groupId together select the member card, so the same user can give different
     * cards in different groups.
     */
    public void loadMemberInfo(String userId, String groupId) {
        execute(getApi().getMemberInfo(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("groupId", groupId))), memberInfoLiveData::postValue);
    }

    public EventLiveData<EncourageResultModel> getEncourageLiveData() {
        return encourageLiveData;
    }

    /**
     * Only a successful cheer is posted; the value is the server's EncourageResultModel, not the
     * userId sent.
     */
    public void encourage(String userId) {
        execute(getApi().encourage(getRequestBody(paramBuilder()
                .putParam("userId", userId))), encourageLiveData::postValue);
    }

    public LiveData<BaseNullModel> getSetSubjectLiveData() {
        return setSubjectLiveData;
    }

    /**
     * Success posts the server body and a failure posts nothing, so an observer can't see the
     * subject change from the request alone.
     */
    public void setStudySubject(String groupId, String subject) {
        execute(getApi().setStudySubject(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("subject", subject))), setSubjectLiveData::postValue);
    }

    public LiveData<SearchSubjectModel> getSearchSubjectLiveData() {
        return searchSubjectLiveData;
    }

    public void searchSubject(String keyword) {
        execute(getApi().searchSubject(getRequestBody(paramBuilder()
                .putParam("keyword", keyword))), searchSubjectLiveData::postValue);
    }

    public LiveData<StudyConfigModel> getStudyConfig() {
        return studyConfig;
    }

    /**
     * Sends the default body with no parameters of its own.
     */
    public void loadStudyConfig() {
        execute(getApi().getStudyConfig(getDefaultRequestBody()), studyConfig::postValue);
    }

    /**
     * 开始学习的结果，失败时为 null（弹窗照样关闭）
     */
    public LiveData<StartStudyModel> getStartStudyResult() {
        return startStudyResult;
    }

    /**
     * Copies four fields from model into the request. model must be non-null, since a null throws
     * while the params are built and no request is sent. The posted value is the server's
     * response, not the model passed in.
     */
    public void startStudy(StartStudyModel model) {
        execute(getApi().startStudy(getRequestBody(paramBuilder()
                .putParam("groupId", model.getGroupId())
                .putParam("studyTime", model.getStudyTime())
                .putParam("studyMode", model.getStudyMode())
                .putParam("subject", model.getSubject()))), new LiveDataCallback<>(startStudyResult));
    }
}
