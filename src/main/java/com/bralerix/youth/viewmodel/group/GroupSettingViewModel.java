/*
 * Wraps the group endpoints for creating a group and running it: settings, notice and intro,
 * members and deputies, join applications, rank lists and reports. Each request method builds a
 * body from named parameters and sends it through getApi. It hands execute a callback that writes
 * into exactly one MutableLiveData, and the screen observes that LiveData through the matching
 * getter. Many edits share the single updateGroup endpoint and differ only in the field they send,
 * but each posts to its own LiveData so observers can tell the edits apart. Several callbacks post
 * a value the caller passed in rather than the server's reply, which lets the screen update its
 * rows without reading the response.
 */
package com.bralerix.youth.viewmodel.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.group.CreateGroupModel;
import com.bralerix.youth.model.group.GroupApplyModel;
import com.bralerix.youth.model.group.GroupDesModel;
import com.bralerix.youth.model.group.GroupMemberListModel;
import com.bralerix.youth.model.group.GroupNoticeModel;
import com.bralerix.youth.model.group.GroupRankListModel;
import com.bralerix.youth.model.group.GroupSettingModel;
import com.bralerix.youth.model.group.GroupUpdateModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.mvvm.api.GroupApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：小组的创建、设置、公告、成员、申请、排行与举报
 */
public class GroupSettingViewModel extends BaseRemoteDataSourceNew {

    /**
     * Each field is written only by the request method that sits beside its getter. Because
     * postValue hands the value to the main thread, two results posted before the main thread runs
     * collapse into the last one.
     */
    private final MutableLiveData<CreateGroupModel> themesData = new MutableLiveData<>();
    private final MutableLiveData<GroupDesModel> groupDesData = new MutableLiveData<>();
    private final MutableLiveData<List<String>> tags = new MutableLiveData<>();
    private final MutableLiveData<String> coverUrl = new MutableLiveData<>();
    private final MutableLiveData<TeamInfoModel> createGroupResult = new MutableLiveData<>();
    private final MutableLiveData<GroupSettingModel> groupSettingData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> leaveGroupData = new MutableLiveData<>();
    private final MutableLiveData<GroupNoticeModel> noticeData = new MutableLiveData<>();
    private final MutableLiveData<GroupNoticeModel> introData = new MutableLiveData<>();
    private final MutableLiveData<String> noticeSaveData = new MutableLiveData<>();
    private final MutableLiveData<String> introSaveData = new MutableLiveData<>();
    private final MutableLiveData<GroupMemberListModel> memberListData = new MutableLiveData<>();
    /**
     * Holds a list index echoed back from removeMember, not anything the server returned.
     */
    private final MutableLiveData<Integer> removeMemberData = new MutableLiveData<>();
    private final MutableLiveData<Integer> blacklistData = new MutableLiveData<>();
    /**
     * Carries the caller's own member object, which updateDesignation mutates in place before
     * posting it.
     */
    private final MutableLiveData<GroupSettingModel.GroupUserListBean> designationData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> setDeputyData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> removeDeputyData = new MutableLiveData<>();
    private final MutableLiveData<List<GroupApplyModel>> applyListData = new MutableLiveData<>();
    private final MutableLiveData<String> agreeApplyData = new MutableLiveData<>();
    /**
     * Despite its general name, only deleteApply writes to this field.
     */
    private final MutableLiveData<BaseNullModel> emptyModelData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> joinModeResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> openResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> dayRankNoticeResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> weekRankNoticeResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> labelUpdateResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> coverUpdateResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> nameUpdateResult = new MutableLiveData<>();
    private final MutableLiveData<GroupRankListModel> dayRankListData = new MutableLiveData<>();
    private final MutableLiveData<GroupRankListModel> weekRankListData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> reportResult = new MutableLiveData<>();

    /**
     * Looks the service up through getService on every call, always against HttpConfig.BASE_URL,
     * so every request in this class goes to the same host.
     */
    private GroupApiService getApi() {
        return getService(GroupApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 可选主题，失败时为 null
     */
    public LiveData<CreateGroupModel> getThemesData() {
        return themesData;
    }

    public void requestThemes() {
        execute(getApi().getThemes(getDefaultRequestBody()), new LiveDataCallback<>(themesData));
    }

    /**
     * 创建页的说明，失败时为 null
     */
    public LiveData<GroupDesModel> getGroupDesData() {
        return groupDesData;
    }

    public void requestGroupDes() {
        execute(getApi().getGroupDes(getDefaultRequestBody()), new LiveDataCallback<>(groupDesData));
    }

    /**
     * 主题下的标签；失败时只弹出提示
     */
    public LiveData<List<String>> getTags() {
        return tags;
    }

    /**
     * Success posts the list directly through a method reference rather than a LiveDataCallback,
     * so nothing in this class writes tags when the request fails.
     */
    public void loadTags(int themeId) {
        execute(getApi().getTags(getRequestBody(paramBuilder()
                .putParam("themeId", themeId))), tags::postValue);
    }

    /**
     * 主题的默认封面，失败时为 null
     */
    public LiveData<String> getCoverUrl() {
        return coverUrl;
    }

    public void requestCover(int themeId) {
        execute(getApi().getCover(getRequestBody(paramBuilder()
                .putParam("themeId", themeId))), new LiveDataCallback<>(coverUrl));
    }

    /**
     * 创建的小组，失败时为 null
     */
    public LiveData<TeamInfoModel> getCreateGroupResult() {
        return createGroupResult;
    }

    /**
     * @param type       小组类型
     * @param labels     选中的主题标签
     * @param joinMode   1 加入需要验证，0 直接加入
     * @param groupTag   选中的小组标签
     */
    public void createGroup(String name, String icon, int themeId, int type, List<String> labels, int joinMode, String groupTag) {
        // Sends all seven fields in one body, with labels as a list and groupTag as a single
        // string, both passed through as given. The reply is a TeamInfoModel, not a group settings
        // model.
        execute(getApi().createGroup(getRequestBody(paramBuilder()
                .putParam("name", name)
                .putParam("icon", icon)
                .putParam("themeId", themeId)
                .putParam("type", type)
                .putParam("labels", labels)
                .putParam("joinMode", joinMode)
                .putParam("groupTag", groupTag))), new LiveDataCallback<>(createGroupResult));
    }

    /**
     * 小组资料，失败时为 null
     */
    public LiveData<GroupSettingModel> getGroupSettingData() {
        return groupSettingData;
    }

    /**
     * updateDesignation works on GroupSettingModel.GroupUserListBean entries, the nested member
     * type of the model this call delivers.
     */
    public void loadGroupInfo(String groupId) {
        execute(getApi().getSetting(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), new LiveDataCallback<>(groupSettingData));
    }

    /**
     * 退出成功时有结果；失败时只弹出提示
     */
    public LiveData<BaseNullModel> getLeaveGroupData() {
        return leaveGroupData;
    }

    /**
     * The success callback posts the server reply unchanged, so any value arriving here means the
     * leave completed.
     */
    public void leaveGroup(String groupId) {
        execute(getApi().leaveGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), leaveGroupData::postValue);
    }

    /**
     * 小组公告，失败时为 null
     */
    public LiveData<GroupNoticeModel> getNoticeData() {
        return noticeData;
    }

    public void loadNotice(String groupId) {
        execute(getApi().getNotice(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), new LiveDataCallback<>(noticeData));
    }

    /**
     * 小组介绍，失败时为 null
     */
    public LiveData<GroupNoticeModel> getIntroData() {
        return introData;
    }

    /**
     * Calls the same getNotice endpoint with the same parameters as loadNotice; only the LiveData
     * that receives the result differs.
     */
    public void loadIntro(String groupId) {
        execute(getApi().getNotice(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), new LiveDataCallback<>(introData));
    }

    /**
     * 发布成功的公告内容；失败时只弹出提示
     */
    public LiveData<String> getNoticeSaveData() {
        return noticeSaveData;
    }

    /**
     * Posts the notice text the caller sent, not the server reply, so the screen can show the new
     * notice as soon as the save is confirmed; the reply model is ignored.
     */
    public void publishNotice(String groupId, String notice) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("notice", notice))), model -> noticeSaveData.postValue(notice));
    }

    /**
     * 保存成功的介绍内容；失败时只弹出提示
     */
    public LiveData<String> getIntroSaveData() {
        return introSaveData;
    }

    /**
     * Same pattern as publishNotice, but sends the info field and echoes that text into
     * introSaveData.
     */
    public void updateIntro(String groupId, String info) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("info", info))), model -> introSaveData.postValue(info));
    }

    /**
     * 成员列表，失败时为 null
     */
    public LiveData<GroupMemberListModel> getMemberListData() {
        return memberListData;
    }

    /**
     * @param sortType 0 按加入时间，1 按今日学习时长
     */
    public void loadMembers(String groupId, int pageIndex, int sortType) {
        // The page size is fixed at 20 here, so callers can only step pageIndex through blocks of
        // 20 members and can't ask for a different size.
        execute(getApi().getMembers(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", 20)
                .putParam("sortType", sortType))), new LiveDataCallback<>(memberListData));
    }

    /**
     * 移出成功的成员在列表里的位置
     */
    public LiveData<Integer> getRemoveMemberData() {
        return removeMemberData;
    }

    /**
     * The server gets only groupId and userId. position never leaves the device and is posted back
     * on success so the screen can drop that row; for example, removing the member shown at index
     * 4 posts 4. If rows shift before the reply arrives, the posted index still refers to where
     * the member was at call time.
     */
    public void removeMember(String groupId, String userId, int position) {
        execute(getApi().removeMember(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("userId", userId))), model -> removeMemberData.postValue(position));
    }

    /**
     * 拉黑成功的成员在列表里的位置
     */
    public LiveData<Integer> getBlacklistData() {
        return blacklistData;
    }

    /**
     * Works exactly like removeMember, but calls blacklistMember and posts the index to
     * blacklistData.
     */
    public void blacklistMember(String groupId, String userId, int position) {
        execute(getApi().blacklistMember(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("userId", userId))), model -> blacklistData.postValue(position));
    }

    /**
     * 设置称号的成员：保存成功时 isSuccess 为 true，称号为新称号
     */
    public LiveData<GroupSettingModel.GroupUserListBean> getDesignationData() {
        return designationData;
    }

    /**
     * @param add true 为新加称号，false 为修改称号；两者都是保存这个称号
     */
    public void updateDesignation(String groupId, GroupSettingModel.GroupUserListBean member, String designation, boolean add) {
        // Sends the member's userId with the new designation. The member object is only changed
        // after the reply, and both outcomes post that same object, so the observer reads
        // isSuccess to tell them apart.
        execute(getApi().updateDesignation(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("userId", member.getUserId())
                .putParam("designation", designation))), new RequestCallback<BaseNullModel>() {
            @Override
            public void onSuccess(BaseNullModel model) {
                // Set only on success, so after a failure the member keeps its previous
                // designation.
                member.setDesignation(designation);
                member.setSuccess(true);
                designationData.postValue(member);
            }

            @Override
            public void onError(BaseException e) {
                // The designation is left untouched here, so observers must check isSuccess before
                // showing the title.
                member.setSuccess(false);
                designationData.postValue(member);
            }
        });
    }

    /**
     * 设为副组长成功时有结果；失败时只弹出提示
     */
    public LiveData<BaseNullModel> getSetDeputyData() {
        return setDeputyData;
    }

    /**
     * Posts the reply as it is; no member object or list is changed here, so the screen has to
     * reload roles itself.
     */
    public void setDeputy(String groupId, String userId) {
        execute(getApi().setDeputy(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("userId", userId))), setDeputyData::postValue);
    }

    /**
     * 取消副组长成功时有结果；失败时只弹出提示
     */
    public LiveData<BaseNullModel> getRemoveDeputyData() {
        return removeDeputyData;
    }

    public void removeDeputy(String groupId, String userId) {
        execute(getApi().removeDeputy(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("userId", userId))), removeDeputyData::postValue);
    }

    /**
     * 加入申请，失败时为 null
     */
    public LiveData<List<GroupApplyModel>> getApplyListData() {
        return applyListData;
    }

    /**
     * Unlike loadMembers, this sends no pageSize, so the page length is whatever the server uses.
     */
    public void loadApplyList(String groupId, int pageIndex) {
        execute(getApi().getApplyList(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("pageIndex", pageIndex))), new LiveDataCallback<>(applyListData));
    }

    /**
     * 申请被同意的用户 id；失败时只弹出提示
     */
    public LiveData<String> getAgreeApplyData() {
        return agreeApplyData;
    }

    /**
     * Echoes the accepted userId rather than the reply, so the screen can remove that applicant
     * from its list by id.
     */
    public void agreeApply(String groupId, String userId) {
        execute(getApi().agreeApply(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("userId", userId))), model -> agreeApplyData.postValue(userId));
    }

    /**
     * 忽略申请的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getEmptyModelData() {
        return emptyModelData;
    }

    /**
     * Unlike agreeApply, this does not echo the userId, so observers of emptyModelData learn only
     * that some ignore request completed.
     */
    public void deleteApply(String groupId, String userId) {
        execute(getApi().deleteApply(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("userId", userId))), new LiveDataCallback<>(emptyModelData));
    }

    /**
     * 修改加入方式的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getJoinModeResult() {
        return joinModeResult;
    }

    /**
     * Each updateGroup call sends groupId plus one field, so separate settings are saved
     * independently and one edit does not resend the others.
     */
    public void updateJoinMode(String groupId, int joinMode) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("joinMode", joinMode))), new LiveDataCallback<>(joinModeResult));
    }

    /**
     * 修改是否公开的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getOpenResult() {
        return openResult;
    }

    /**
     * @param open 1 不公开，0 公开
     */
    public void updateOpen(String groupId, int open) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("open", open))), new LiveDataCallback<>(openResult));
    }

    /**
     * 修改今日排行通知的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getDayRankNoticeResult() {
        return dayRankNoticeResult;
    }

    /**
     * Only groupId and dayRankNotice are read from the model; any other field it carries is not
     * sent.
     */
    public void updateDayRankNotice(GroupUpdateModel model) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", model.getGroupId())
                .putParam("dayRankNotice", model.getDayRankNotice()))), new LiveDataCallback<>(dayRankNoticeResult));
    }

    /**
     * 修改本周排行通知的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getWeekRankNoticeResult() {
        return weekRankNoticeResult;
    }

    /**
     * Mirrors updateDayRankNotice with weekRankNotice. The two results go to separate LiveData, so
     * toggling both quickly keeps their outcomes apart.
     */
    public void updateWeekRankNotice(GroupUpdateModel model) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", model.getGroupId())
                .putParam("weekRankNotice", model.getWeekRankNotice()))), new LiveDataCallback<>(weekRankNoticeResult));
    }

    /**
     * 修改标签成功时有结果；失败时只弹出提示
     */
    public LiveData<BaseNullModel> getLabelUpdateResult() {
        return labelUpdateResult;
    }

    /**
     * The label, cover and name edits post the raw reply through a method reference, unlike the
     * join mode, open and rank notice edits, which go through LiveDataCallback.
     */
    public void updateGroupLabel(String groupId, String groupTag) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("groupTag", groupTag))), labelUpdateResult::postValue);
    }

    /**
     * 修改封面成功时有结果；失败时只弹出提示
     */
    public LiveData<BaseNullModel> getCoverUpdateResult() {
        return coverUpdateResult;
    }

    public void updateGroupCover(String groupId, String icon) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("icon", icon))), coverUpdateResult::postValue);
    }

    /**
     * 修改名称成功时有结果；失败时只弹出提示
     */
    public LiveData<BaseNullModel> getNameUpdateResult() {
        return nameUpdateResult;
    }

    public void updateGroupName(String groupId, String name) {
        execute(getApi().updateGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("name", name))), nameUpdateResult::postValue);
    }

    /**
     * 组内今日排行，失败时为 null
     */
    public LiveData<GroupRankListModel> getDayRankListData() {
        return dayRankListData;
    }

    /**
     * Despite the get prefix this returns nothing: it starts the request, and the page arrives
     * later in dayRankListData. Unlike loadMembers, the caller chooses pageSize.
     */
    public void getDayRankList(String groupId, int pageIndex, int pageSize) {
        execute(getApi().getDayRank(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(dayRankListData));
    }

    /**
     * 同主题小组的本周排行，失败时为 null
     */
    public LiveData<GroupRankListModel> getWeekRankListData() {
        return weekRankListData;
    }

    /**
     * The only rank request that also sends themeId; its page goes to weekRankListData, separate
     * from the day rank.
     */
    public void getWeekRankList(String groupId, int themeId, int pageIndex, int pageSize) {
        execute(getApi().getWeekRank(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("themeId", themeId)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(weekRankListData));
    }

    /**
     * 举报的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getReportResult() {
        return reportResult;
    }

    /**
     * @param userId 被举报的成员，-1 为举报小组本身
     * @param reason 选中的举报原因的位置
     */
    public void reportGroup(long userId, String content, String groupId, List<String> images, int reason) {
        // All five fields are sent every time. content and images are passed through unchanged,
        // and userId goes out as a long.
        execute(getApi().reportGroup(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("content", content)
                .putParam("groupId", groupId)
                .putParam("images", images)
                .putParam("reason", reason))), new LiveDataCallback<>(reportResult));
    }
}
