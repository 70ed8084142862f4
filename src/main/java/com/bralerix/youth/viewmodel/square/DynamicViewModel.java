/*
 * Backs the square's dynamic feed and the screens around it: paged lists by feed, label or group,
 * the detail of one dynamic, deletion and visibility changes, label follow and search, shake, link
 * parsing and the publish page. Every call builds a request body and runs it through execute
 * against SquareApiService, or FriendApiService for recommended users, and posts into one LiveData
 * per result. The three list loaders share executeList and so share dynamicListData, which also
 * carries failures as a model with code and message. Publish-page results use EventLiveData, and
 * setSelectedLabel must run before loadData, which reads selectedLabel.
 */
package com.bralerix.youth.viewmodel.square;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.friend.RecommendUserListModel;
import com.bralerix.youth.model.square.ConfigLinkModel;
import com.bralerix.youth.model.square.DynamicEmojiModel;
import com.bralerix.youth.model.square.DynamicListModel;
import com.bralerix.youth.model.square.DynamicPublishModel;
import com.bralerix.youth.model.square.DynamicSquareTopModel;
import com.bralerix.youth.model.square.EmojiAddResultModel;
import com.bralerix.youth.model.square.LabelDetailModel;
import com.bralerix.youth.model.square.LinkInfoModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.model.square.SquareShakeModel;
import com.bralerix.youth.model.square.UserJoinGroupModel;
import com.bralerix.youth.mvvm.api.EventLiveData;
import com.bralerix.youth.mvvm.api.FriendApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.SquareApiService;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;
import norrator.hello.library.http.model.BaseResponseBody;

/**
 * 描述：广场动态：列表、详情、删除与可见范围、标签、摇一摇、发布页
 */
public class DynamicViewModel extends BaseRemoteDataSourceNew {

    /**
     * Written by loadDynamicList, requestLabelDynamics and requestGroupDynamics alike; a value
     * does not say which of them produced it, so one instance should drive one list at a time.
     */
    private final MutableLiveData<DynamicListModel> dynamicListData = new MutableLiveData<>();

    private final MutableLiveData<Long> emojiLikeSuccess = new MutableLiveData<>();

    private final MutableLiveData<Long> emojiLikeFailed = new MutableLiveData<>();

    private final MutableLiveData<List<DynamicSquareTopModel>> topModels = new MutableLiveData<>();

    private final MutableLiveData<List<String>> labels = new MutableLiveData<>();

    private final MutableLiveData<List<String>> labelsByAge = new MutableLiveData<>();

    private final MutableLiveData<SquareDynamicModel> detailResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> visibilityResult = new MutableLiveData<>();

    private final MutableLiveData<Long> userIdResult = new MutableLiveData<>();

    private final MutableLiveData<Long> deleteResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> baseResult = new MutableLiveData<>();

    private final MutableLiveData<EmojiAddResultModel> emojiAddResult = new MutableLiveData<>();

    private final MutableLiveData<UserJoinGroupModel> joinGroupResult = new MutableLiveData<>();

    private final MutableLiveData<LabelDetailModel> labelDetailData = new MutableLiveData<>();

    private final MutableLiveData<LabelDetailModel> groupDetailData = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> followData = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> unfollowData = new MutableLiveData<>();

    private final MutableLiveData<SquareShakeModel> shakeData = new MutableLiveData<>();

    private final MutableLiveData<List<String>> recommendLabels = new MutableLiveData<>();

    private final MutableLiveData<List<String>> searchLabels = new MutableLiveData<>();

    /**
     * The publish-page results below are held in EventLiveData instead of MutableLiveData, but are
     * posted the same way through LiveDataCallback or method references.
     */
    private final EventLiveData<DynamicPublishModel> publishModel = new EventLiveData<>();

    private final EventLiveData<List<DynamicEmojiModel>> emojiList = new EventLiveData<>();

    private final EventLiveData<BaseNullModel> publishResult = new EventLiveData<>();

    private final EventLiveData<LinkInfoModel> linkInfo = new EventLiveData<>();

    private final EventLiveData<BaseNullModel> applyResult = new EventLiveData<>();

    private final EventLiveData<List<ConfigLinkModel>> configLinks = new EventLiveData<>();

    private final MutableLiveData<RecommendUserListModel> recommendUsers = new MutableLiveData<>();

    /**
     * 发布页当前选中的标签，loadData 时按它取提示
     */
    private String selectedLabel;

    /**
     * Asks getService for the proxy on every request instead of keeping it in a field.
     */
    private SquareApiService getApi() {
        return getService(SquareApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 动态列表；失败时也有值：code 和 message 是服务端的错误
     */
    public LiveData<DynamicListModel> getDynamicListData() {
        return dynamicListData;
    }

    public LiveData<Long> getEmojiLikeSuccess() {
        return emojiLikeSuccess;
    }

    public LiveData<Long> getEmojiLikeFailed() {
        return emojiLikeFailed;
    }

    /**
     * 广场顶部推荐
     */
    public LiveData<List<DynamicSquareTopModel>> getTopModels() {
        return topModels;
    }

    public LiveData<List<String>> getLabels() {
        return labels;
    }

    /**
     * 年龄段的热门标签
     */
    public LiveData<List<String>> getLabelsByAge() {
        return labelsByAge;
    }

    /**
     * @param feedType 2 只看好友
     * @param lastId   0 为第一页，之后用上一页返回的 lastId
     */
    public void loadDynamicList(int feedType, long lastId, int pageSize, String ageGroup) {
        // Each page is posted to dynamicListData as its own value and is not merged with earlier
        // pages; ageGroup is passed through unchanged.
        executeList(getApi().getDynamicList(getRequestBody(paramBuilder()
                .putParam("feedType", feedType)
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize)
                .putParam("ageGroup", ageGroup))));
    }

    /**
     * 好友页顶部的推荐
     */
    public void loadFriendDynamics() {
        // feedType is fixed to 2, the same value loadDynamicList's parameter doc gives for friends
        // only, and the list goes into topModels rather than dynamicListData.
        execute(getApi().getTopList(getRequestBody(paramBuilder()
                .putParam("feedType", 2))), new LiveDataCallback<>(topModels));
    }

    /**
     * 年龄段的热门标签
     */
    public void loadDynamicsByAge(String ageGroup) {
        // Filling labelsByAge, not labels, keeps these age-group results apart from any other
        // label list.
        execute(getApi().getHotLabels(getRequestBody(paramBuilder()
                .putParam("ageGroup", ageGroup))), new LiveDataCallback<>(labelsByAge));
    }

    /**
     * 语音、视频播放一次
     */
    public void reportAudioPlay(long dynamicId) {
        // Fire-and-forget: the empty lambda drops the response, so nothing is posted for a play
        // report.
        execute(getApi().addPlayCount(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId))), result -> {
        });
    }

    /**
     * 不喜欢，之后的列表里不再出现；结果不回传给界面
     */
    public void submitNotLike(long dynamicId, int position) {
        // The server's empty model is posted into baseResult as it is; only dynamicId goes into
        // the request.
        execute(getApi().notLike(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId))), baseResult::postValue);
    }

    /**
     * 动态详情，失败时为 null
     */
    public LiveData<SquareDynamicModel> getDetailResult() {
        return detailResult;
    }

    public void loadDetail(long dynamicId) {
        // Uses LiveDataCallback, so detailResult gets the model from this request alone; there is
        // no error-carrying value as with the list.
        execute(getApi().getDynamicDetail(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId))), new LiveDataCallback<>(detailResult));
    }

    /**
     * 修改可见范围成功时有值
     */
    public LiveData<BaseNullModel> getVisibilityResult() {
        return visibilityResult;
    }

    /**
     * @param visableRange 0 广场可见，1 主页可见，2 仅自己可见
     */
    public void updateVisibility(long dynamicId, int visableRange) {
        // Both values go in one body under the keys dynamicId and visableRange; on success the
        // server's model is posted into visibilityResult.
        execute(getApi().updateVisibility(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId)
                .putParam("visableRange", visableRange))), visibilityResult::postValue);
    }

    public LiveData<Long> getUserIdResult() {
        return userIdResult;
    }

    /**
     * 删除成功时是被删除的动态 id
     */
    public LiveData<Long> getDeleteResult() {
        return deleteResult;
    }

    public void deleteDynamic(long dynamicId) {
        // The posted value is the dynamicId argument, not data from the response, so the UI can
        // remove that item by id.
        execute(getApi().deleteDynamic(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId))), result -> deleteResult.postValue(dynamicId));
    }

    /**
     * 不喜欢的结果
     */
    public LiveData<BaseNullModel> getBaseResult() {
        return baseResult;
    }

    public LiveData<EmojiAddResultModel> getEmojiAddResult() {
        return emojiAddResult;
    }

    /**
     * 用户所在的小组，失败时为 null
     */
    public LiveData<UserJoinGroupModel> getJoinGroupResult() {
        return joinGroupResult;
    }

    public void loadUserGroup(String userId) {
        // Here userId is a String, while dynamic ids elsewhere in this class are longs.
        execute(getApi().getUserGroup(getRequestBody(paramBuilder()
                .putParam("userId", userId))), new LiveDataCallback<>(joinGroupResult));
    }

    public LiveData<LabelDetailModel> getLabelDetailData() {
        return labelDetailData;
    }

    public LiveData<LabelDetailModel> getGroupDetailData() {
        return groupDetailData;
    }

    public void requestLabelDetail(String label) {
        // Uses a success-only method reference rather than LiveDataCallback, so labelDetailData
        // changes only when the request succeeds.
        execute(getApi().getLabelDetail(getRequestBody(paramBuilder()
                .putParam("label", label))), labelDetailData::postValue);
    }

    public void requestLabelDynamics(String label, long lastId, int pageSize) {
        // The label feed shares executeList, and therefore dynamicListData, with the main feed,
        // paging by the same lastId and pageSize keys.
        executeList(getApi().getLabelDynamics(getRequestBody(paramBuilder()
                .putParam("label", label)
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize))));
    }

    public void requestGroupDynamics(String groupId, long lastId, int pageSize) {
        // The group feed works like the label feed, keyed by groupId and posted into the same
        // dynamicListData.
        executeList(getApi().getGroupDynamics(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize))));
    }

    /**
     * 关注标签成功时有值
     */
    public LiveData<BaseNullModel> getFollowData() {
        return followData;
    }

    public LiveData<BaseNullModel> getUnfollowData() {
        return unfollowData;
    }

    public void followLabel(String label) {
        // Follow and unfollow post into separate fields, so an observer can tell which action
        // succeeded.
        execute(getApi().followLabel(getRequestBody(paramBuilder()
                .putParam("label", label))), followData::postValue);
    }

    public void unfollowLabel(String label) {
        execute(getApi().unfollowLabel(getRequestBody(paramBuilder()
                .putParam("label", label))), unfollowData::postValue);
    }

    /**
     * 摇到的人，失败时为 null
     */
    public LiveData<SquareShakeModel> getShakeData() {
        return shakeData;
    }

    public void requestShake() {
        // shake has no arguments of its own, so it sends getDefaultRequestBody() instead of a
        // paramBuilder body.
        execute(getApi().shake(getDefaultRequestBody()), new LiveDataCallback<>(shakeData));
    }

    /**
     * 推荐标签，失败时不回传
     */
    public LiveData<List<String>> getRecommendLabels() {
        return recommendLabels;
    }

    public void loadRecommendLabels() {
        execute(getApi().getRecommendLabels(getDefaultRequestBody()), recommendLabels::postValue);
    }

    public LiveData<List<String>> getSearchLabels() {
        return searchLabels;
    }

    public void searchLabels(String keyword) {
        // Every keyword posts its own list; when searches overlap, the response that arrives last
        // is what searchLabels keeps, whatever order the keywords were typed in.
        execute(getApi().searchLabels(getRequestBody(paramBuilder()
                .putParam("keyword", keyword))), searchLabels::postValue);
    }

    /**
     * 发布页的提示，失败时为 null
     */
    public EventLiveData<DynamicPublishModel> getPublishModel() {
        return publishModel;
    }

    public EventLiveData<List<DynamicEmojiModel>> getEmojiList() {
        return emojiList;
    }

    /**
     * 文字检查通过时有值，可以发布
     */
    public EventLiveData<BaseNullModel> getPublishResult() {
        return publishResult;
    }

    /**
     * 解析的链接，失败时为 null
     */
    public EventLiveData<LinkInfoModel> getLinkInfo() {
        return linkInfo;
    }

    public EventLiveData<BaseNullModel> getApplyResult() {
        return applyResult;
    }

    public EventLiveData<List<ConfigLinkModel>> getConfigLinks() {
        return configLinks;
    }

    public void setSelectedLabel(String label) {
        // Must be called before loadData, which reads this field when it builds the publish-config
        // request; if it was never called, the label param is null.
        this.selectedLabel = label;
    }

    /**
     * 发布页的提示（按选中的标签）和可选心情
     */
    public void loadData() {
        // Two independent requests are sent one after the other; they can finish in either order,
        // so observers of publishModel and emojiList must not expect each other's value to be
        // present.
        execute(getApi().getPublishConfig(getRequestBody(paramBuilder()
                .putParam("label", selectedLabel))), new LiveDataCallback<>(publishModel));
        execute(getApi().getMoodList(getDefaultRequestBody()), new LiveDataCallback<>(emojiList));
    }

    public void checkContent(String content, List<String> labelList) {
        // content and labelList are checked together in one request, and the server's empty model
        // goes into publishResult only on success.
        execute(getApi().checkContent(getRequestBody(paramBuilder()
                .putParam("content", content)
                .putParam("labelList", labelList))), publishResult::postValue);
    }

    public void loadConfigLinks() {
        // Success-only method reference, so configLinks changes only when the request succeeds.
        execute(getApi().getConfigLinks(getDefaultRequestBody()), configLinks::postValue);
    }

    public void parseLink(String url) {
        // The url argument is sent under the key link.
        execute(getApi().parseLink(getRequestBody(paramBuilder()
                .putParam("link", url))), new LiveDataCallback<>(linkInfo));
    }

    /**
     * 登录后推荐的好友，失败时为 null
     */
    public LiveData<RecommendUserListModel> getRecommendUsers() {
        return recommendUsers;
    }

    public void fetchRecommendUsers() {
        // The only call here that uses FriendApiService; it still goes to HttpConfig.BASE_URL with
        // the default body.
        execute(getService(FriendApiService.class, HttpConfig.BASE_URL).getRecommendUsers(getDefaultRequestBody()),
                new LiveDataCallback<>(recommendUsers));
    }

    /**
     * 失败时交出带错误码和提示的 DynamicListModel，界面据此结束刷新并提示
     */
    private void executeList(Observable<BaseResponseBody<DynamicListModel>> observable) {
        // An anonymous RequestCallback instead of LiveDataCallback, so a failure still posts to
        // dynamicListData instead of leaving the list waiting.
        execute(observable, new RequestCallback<DynamicListModel>() {
            @Override
            public void onSuccess(DynamicListModel model) {
                dynamicListData.postValue(model);
            }

            @Override
            public void onError(BaseException e) {
                // The model is built only from the exception's code and message, with nothing
                // taken from earlier pages.
                dynamicListData.postValue(new DynamicListModel(e.getErrorCode(), e.getMessage()));
            }
        });
    }
}
