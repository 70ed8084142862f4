/*
 * Loads the paged lists behind the interaction screens: dynamics the user liked or commented on,
 * interaction messages, and the users behind one like message. It also deletes messages. Each load
 * method builds a body from the inherited paramBuilder and getRequestBody, hands the call to
 * execute, and routes the result into its own LiveData, so results from different lists never
 * share a holder. Screens observe a getter and then call the matching load. Nothing here remembers
 * which page was last loaded, so the caller must track pageIndex.
 */
package com.bralerix.youth.viewmodel.square;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.comment.UserMessageModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.SquareApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：互动：赞过、评论过的动态，互动消息和点赞的人。页码从 0 开始
 */
public class InteractViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<List<SquareDynamicModel>> likedList = new MutableLiveData<>();

    private final MutableLiveData<List<SquareDynamicModel>> commentedList = new MutableLiveData<>();

    private final MutableLiveData<List<UserMessageModel>> messages = new MutableLiveData<>();

    private final MutableLiveData<List<UserMessageModel>> likeListData = new MutableLiveData<>();

    private final MutableLiveData<Integer> removeIndex = new MutableLiveData<>();

    /**
     * The service is looked up through the inherited getService on every request, always against
     * HttpConfig.BASE_URL.
     */
    private SquareApiService getApi() {
        return getService(SquareApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 我赞过的动态，失败时为 null
     */
    public LiveData<List<SquareDynamicModel>> getLikedList() {
        return likedList;
    }

    /**
     * The pageIndex and pageSize keys are the same ones every pager in this class sends, so a
     * screen can share one paging helper across the lists.
     */
    public void loadLikedDynamics(int pageIndex, int pageSize) {
        execute(getApi().getLikedDynamics(getRequestBody(paramBuilder()
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(likedList));
    }

    /**
     * 我评论过的动态，失败时为 null
     */
    public LiveData<List<SquareDynamicModel>> getCommentedList() {
        return commentedList;
    }

    public void loadCommentedDynamics(int pageIndex, int pageSize) {
        execute(getApi().getCommentedDynamics(getRequestBody(paramBuilder()
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(commentedList));
    }

    /**
     * 互动消息，失败时为 null
     */
    public LiveData<List<UserMessageModel>> getMessages() {
        return messages;
    }

    public void loadMessages(int pageIndex, int pageSize) {
        execute(getApi().getMessages(getRequestBody(paramBuilder()
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(messages));
    }

    /**
     * 一条点赞消息里的每个人，失败时为 null
     */
    public LiveData<List<UserMessageModel>> getLikeListData() {
        return likeListData;
    }

    /**
     * messageId selects whose like message is paged, and the page keys work as in the other
     * loaders. Results go to likeListData, never to messages, so paging the likers leaves the
     * message list intact.
     */
    public void loadLikeList(String messageId, int pageIndex, int pageSize) {
        execute(getApi().getLikeUsers(getRequestBody(paramBuilder()
                .putParam("messageId", messageId)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(likeListData));
    }

    /**
     * 删除成功的消息在列表里的位置
     */
    public LiveData<Integer> getRemoveIndex() {
        return removeIndex;
    }

    /**
     * The response body is never read. On success the position given at call time is posted as-is,
     * so it names the row as it stood when the delete was sent. The lambda covers only success, so
     * a failed delete posts nothing to removeIndex.
     */
    public void deleteMessage(String messageId, int position) {
        execute(getApi().deleteMessage(getRequestBody(paramBuilder()
                .putParam("messageId", messageId))), result -> removeIndex.postValue(position));
    }
}
