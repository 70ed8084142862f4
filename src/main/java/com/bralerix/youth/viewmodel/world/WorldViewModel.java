/*
 * Sends the world page's requests: cards, a card's details, who has seen a card, fire counts with
 * strangers, publishing a card and replying to one. Each load method puts named values into a
 * request body with paramBuilder and getRequestBody and calls one WorldApiService endpoint through
 * execute. It hands execute a LiveDataCallback bound to that request's own MutableLiveData. A
 * screen observes the matching read-only getter and then calls the load method. Each kind of
 * request has its own LiveData, so results of different requests never land in the same observer.
 */
package com.bralerix.youth.viewmodel.world;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.world.CardDetailModel;
import com.bralerix.youth.model.world.FireCountModel;
import com.bralerix.youth.model.world.WorldCardInfoModel;
import com.bralerix.youth.model.world.WorldCardListModel;
import com.bralerix.youth.model.world.WorldUserInfo;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.WorldApiService;

import java.util.List;
import java.util.Map;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：世界页的卡片、卡片详情、看过卡片的人和陌生人聊天的火
 */
public class WorldViewModel extends BaseRemoteDataSourceNew {

    /**
     * Written only through the LiveDataCallback created in loadCards; screens reach it read-only
     * through getCardList, and the fields below follow the same one-field-per-request pattern.
     */
    private final MutableLiveData<List<WorldCardListModel>> cardList = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> resultData = new MutableLiveData<>();

    private final MutableLiveData<CardDetailModel> cardDetail = new MutableLiveData<>();

    private final MutableLiveData<List<WorldUserInfo>> scanUserList = new MutableLiveData<>();

    private final MutableLiveData<List<FireCountModel>> fireCountList = new MutableLiveData<>();

    private final MutableLiveData<WorldCardInfoModel> publishResult = new MutableLiveData<>();

    private final MutableLiveData<FireCountModel> replyResult = new MutableLiveData<>();

    /**
     * Looks the service up against HttpConfig.BASE_URL on every call; each load method calls it
     * once per request.
     */
    private WorldApiService getApi() {
        return getService(WorldApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 一页卡片，失败时为 null
     */
    public LiveData<List<WorldCardListModel>> getCardList() {
        return cardList;
    }

    /**
     * pageIndex and pageSize go out unchanged with no range check; the page is delivered to
     * getCardList observers.
     */
    public void loadCards(int pageIndex, int pageSize) {
        execute(getApi().getCards(getRequestBody(paramBuilder()
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(cardList));
    }

    /**
     * 记下看过卡片的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getResultData() {
        return resultData;
    }

    /**
     * The only method that writes resultData, so observers of getResultData see only the outcome
     * of card-shown reports.
     */
    public void reportCardShown(long cardId) {
        execute(getApi().cardShown(getRequestBody(paramBuilder()
                .putParam("cardId", cardId))), new LiveDataCallback<>(resultData));
    }

    /**
     * 卡片详情，失败时为 null
     */
    public LiveData<CardDetailModel> getCardDetail() {
        return cardDetail;
    }

    public void loadCardDetail(long cardId) {
        execute(getApi().getCardDetail(getRequestBody(paramBuilder()
                .putParam("cardId", cardId))), new LiveDataCallback<>(cardDetail));
    }

    /**
     * 一页看过卡片的人，失败时为 null
     */
    public LiveData<List<WorldUserInfo>> getScanUserList() {
        return scanUserList;
    }

    /**
     * Pages through the viewers of one card; cardId, pageIndex and pageSize are sent as given.
     */
    public void loadScanUsers(long cardId, int pageIndex, int pageSize) {
        execute(getApi().getScanUsers(getRequestBody(paramBuilder()
                .putParam("cardId", cardId)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(scanUserList));
    }

    /**
     * 陌生人聊天的火，失败时为 null
     */
    public LiveData<List<FireCountModel>> getFireCountList() {
        return fireCountList;
    }

    /**
     * The whole userIds list goes out as one parameter, so one call asks for the fire counts of
     * several users and the answer arrives as one list in fireCountList.
     */
    public void queryFireCounts(List<String> userIds) {
        execute(getApi().getFireCounts(getRequestBody(paramBuilder()
                .putParam("userIds", userIds))), new LiveDataCallback<>(fireCountList));
    }

    /**
     * 发布的闪卡，失败时为 null
     */
    public LiveData<WorldCardInfoModel> getPublishResult() {
        return publishResult;
    }

    /**
     * files is a list of key/value maps built by the caller; this method adds no keys of its own
     * and sends the maps as given.
     */
    public void publishCard(String content, List<Map<String, Object>> files) {
        execute(getApi().publishCard(getRequestBody(paramBuilder()
                .putParam("content", content)
                .putParam("files", files))), new LiveDataCallback<>(publishResult));
    }

    /**
     * 回应后和发卡人之间的火，失败时为 null
     */
    public LiveData<FireCountModel> getReplyResult() {
        return replyResult;
    }

    /**
     * All four values are sent as given; the fire count between the replier and the card's author
     * comes back in getReplyResult.
     */
    public void replyCard(long cardId, String userId, int type, List<Map<String, Object>> files) {
        execute(getApi().replyCard(getRequestBody(paramBuilder()
                .putParam("cardId", cardId)
                .putParam("userId", userId)
                .putParam("type", type)
                .putParam("files", files))), new LiveDataCallback<>(replyResult));
    }
}
