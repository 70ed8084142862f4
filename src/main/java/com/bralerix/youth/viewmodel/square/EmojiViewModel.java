/*
 * Handles emoji reactions on dynamics and the comment threads under them through SquareApiService.
 * A failed emoji add goes to its own LiveData with the dynamic and emoji ids rebuilt, so the UI
 * can find the affected item. Comment pages go through executeList, which posts either the page or
 * a CommentListModel carrying the error to whichever LiveData it is given. Delete, like and unlike
 * post back the caller's parentPosition and position rather than server data, so the adapter can
 * update a single row. emojiBody and commentBody build the two-key bodies these calls share.
 */
package com.bralerix.youth.viewmodel.square;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.comment.CommentCreateModel;
import com.bralerix.youth.model.comment.CommentListModel;
import com.bralerix.youth.model.comment.CommentModel;
import com.bralerix.youth.model.comment.CommentPositionModel;
import com.bralerix.youth.model.square.EmojiAddResultModel;
import com.bralerix.youth.model.square.MoodEmojiCategoryModel;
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
 * 描述：动态的表情和评论
 */
public class EmojiViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<EmojiAddResultModel> emojiAddResult = new MutableLiveData<>();

    private final MutableLiveData<EmojiAddResultModel> emojiAddError = new MutableLiveData<>();

    private final MutableLiveData<EmojiAddResultModel> emojiRemoveResult = new MutableLiveData<>();

    private final MutableLiveData<List<MoodEmojiCategoryModel>> defaultCategories = new MutableLiveData<>();

    private final MutableLiveData<MoodEmojiCategoryModel> recentCategory = new MutableLiveData<>();

    private final MutableLiveData<CommentListModel> commentListResult = new MutableLiveData<>();

    private final MutableLiveData<CommentListModel> subCommentListResult = new MutableLiveData<>();

    private final MutableLiveData<List<CommentModel>> commentList = new MutableLiveData<>();

    private final MutableLiveData<CommentModel> commentCreateResult = new MutableLiveData<>();

    private final MutableLiveData<CommentPositionModel> commentDeleteResult = new MutableLiveData<>();

    private final MutableLiveData<CommentPositionModel> likeResult = new MutableLiveData<>();

    private final MutableLiveData<CommentPositionModel> unlikeResult = new MutableLiveData<>();

    private SquareApiService getApi() {
        return getService(SquareApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 点表情成功的结果
     */
    public LiveData<EmojiAddResultModel> getEmojiAddResult() {
        return emojiAddResult;
    }

    /**
     * 点表情失败：带着动态和表情的 id，以及服务端的错误
     */
    public LiveData<EmojiAddResultModel> getEmojiAddError() {
        return emojiAddError;
    }

    /**
     * 取消表情成功的结果
     */
    public LiveData<EmojiAddResultModel> getEmojiRemoveResult() {
        return emojiRemoveResult;
    }

    public void addEmoji(long dynamicId, int emojiId) {
        // The anonymous callback captures the dynamicId and emojiId parameters, so onError can
        // attach them to the error model.
        execute(getApi().addEmoji(emojiBody(dynamicId, emojiId)), new RequestCallback<EmojiAddResultModel>() {
            @Override
            public void onSuccess(EmojiAddResultModel model) {
                emojiAddResult.postValue(model);
            }

            @Override
            public void onError(BaseException e) {
                // A fresh model is filled in by hand because a failed request returns none; code
                // and message come from the exception.
                EmojiAddResultModel model = new EmojiAddResultModel();
                model.code = e.getErrorCode();
                model.message = e.getMessage();
                model.setDynamicId(dynamicId);
                model.setEmojiId(emojiId);
                emojiAddError.postValue(model);
            }
        });
    }

    public void cancelEmoji(long dynamicId, int emojiId) {
        // Unlike addEmoji, only success is posted, through a method reference; there is no
        // separate error LiveData for removal.
        execute(getApi().cancelEmoji(emojiBody(dynamicId, emojiId)), emojiRemoveResult::postValue);
    }

    /**
     * 表情面板的分类，失败时为 null
     */
    public LiveData<List<MoodEmojiCategoryModel>> getDefaultCategories() {
        return defaultCategories;
    }

    public void loadDefaultCategories() {
        // Uses LiveDataCallback with the default body, since the category list takes no arguments.
        execute(getApi().getEmojiCategories(getDefaultRequestBody()), new LiveDataCallback<>(defaultCategories));
    }

    /**
     * 最近用过的表情，失败时为 null
     */
    public LiveData<MoodEmojiCategoryModel> getRecentCategory() {
        return recentCategory;
    }

    public void loadRecentCategory() {
        execute(getApi().getRecentEmojis(getDefaultRequestBody()), new LiveDataCallback<>(recentCategory));
    }

    /**
     * 一级评论的一页；失败时也有值：code 和 message 是服务端的错误
     */
    public LiveData<CommentListModel> getCommentListResult() {
        return commentListResult;
    }

    public void loadComments(long dynamicId, long lastId, int pageSize) {
        // Top-level and reply loaders share executeList but post into different LiveData, so their
        // pages never mix.
        executeList(getApi().getComments(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId)
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize))), commentListResult);
    }

    /**
     * 一条评论下回复的一页；失败时也有值
     */
    public LiveData<CommentListModel> getSubCommentListResult() {
        return subCommentListResult;
    }

    public void loadSubComments(long dynamicId, long parentCmtId, long lastId, int pageSize) {
        // parentCmtId chooses the comment whose replies are paged; lastId and pageSize page in the
        // same way as the top-level list.
        executeList(getApi().getSubComments(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId)
                .putParam("parentCmtId", parentCmtId)
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize))), subCommentListResult);
    }

    /**
     * 某人的一条评论所在的楼：第一条是楼主评论，失败时为 null
     */
    public LiveData<List<CommentModel>> getCommentList() {
        return commentList;
    }

    /**
     * An overload of loadComments told apart by its parameters: it fetches one thread by user and
     * comment id and posts to commentList, not commentListResult.
     */
    public void loadComments(long dynamicId, String userId, long cmtId) {
        execute(getApi().getCommentThread(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId)
                .putParam("userId", userId)
                .putParam("cmtId", cmtId))), new LiveDataCallback<>(commentList));
    }

    /**
     * 新发表的评论，失败时为 null
     */
    public LiveData<CommentModel> getCommentCreateResult() {
        return commentCreateResult;
    }

    public void createComment(CommentCreateModel model) {
        // The whole CommentCreateModel is passed to getRequestBody as the body instead of being
        // built with paramBuilder.
        execute(getApi().createComment(getRequestBody(model)), new LiveDataCallback<>(commentCreateResult));
    }

    /**
     * 删除成功时是评论的位置：parentPosition -1 表示一级评论
     */
    public LiveData<CommentPositionModel> getCommentDeleteResult() {
        return commentDeleteResult;
    }

    public void deleteComment(long dynamicId, long cmtId, int parentPosition, int position) {
        // The positions come from the arguments and are never sent; e.g. deleteComment(9, 120, 3,
        // 1) sends dynamicId 9 and cmtId 120, and on success posts CommentPositionModel(3, 1).
        execute(getApi().deleteComment(commentBody(dynamicId, cmtId)),
                result -> commentDeleteResult.postValue(new CommentPositionModel(parentPosition, position)));
    }

    /**
     * 点赞评论成功时是评论的位置
     */
    public LiveData<CommentPositionModel> getLikeResult() {
        return likeResult;
    }

    public void likeComment(long dynamicId, long cmtId, int parentPosition, int position) {
        // Same echo pattern as deleteComment, posted into likeResult so that likes and deletions
        // stay apart.
        execute(getApi().likeComment(commentBody(dynamicId, cmtId)),
                result -> likeResult.postValue(new CommentPositionModel(parentPosition, position)));
    }

    /**
     * 取消点赞评论成功时是评论的位置
     */
    public LiveData<CommentPositionModel> getUnlikeResult() {
        return unlikeResult;
    }

    public void unlikeComment(long dynamicId, long cmtId, int parentPosition, int position) {
        // Mirrors likeComment, posting the same kind of position model into unlikeResult.
        execute(getApi().unlikeComment(commentBody(dynamicId, cmtId)),
                result -> unlikeResult.postValue(new CommentPositionModel(parentPosition, position)));
    }

    /**
     * Shared by addEmoji and cancelEmoji, so both send the same dynamicId and emojiId keys.
     */
    private okhttp3.RequestBody emojiBody(long dynamicId, int emojiId) {
        return getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId)
                .putParam("emojiId", emojiId));
    }

    /**
     * Shared by deleteComment, likeComment and unlikeComment, so all three send the same dynamicId
     * and cmtId keys.
     */
    private okhttp3.RequestBody commentBody(long dynamicId, long cmtId) {
        return getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId)
                .putParam("cmtId", cmtId));
    }

    /**
     * Takes the target LiveData as a parameter, so one error-mapping path serves both comment
     * levels.
     */
    private void executeList(Observable<BaseResponseBody<CommentListModel>> observable,
                             MutableLiveData<CommentListModel> liveData) {
        execute(observable, new RequestCallback<CommentListModel>() {
            @Override
            public void onSuccess(CommentListModel model) {
                liveData.postValue(model);
            }

            @Override
            public void onError(BaseException e) {
                // A failure still produces a value, so observers must check code before treating
                // the value as a page of comments.
                liveData.postValue(new CommentListModel(e.getErrorCode(), e.getMessage()));
            }
        });
    }
}
