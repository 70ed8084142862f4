/*
 * Fetches share content for three cases: inviting friends, sharing a dynamic, and personal or
 * group study statistics, all through ShareApiService. Both loadShare overloads feed shareData
 * through ShareCallback. ShareCallback writes the chosen platform onto a successful result and
 * turns a failure into a ShareModel with the error code and message, so shareData gets a value on
 * both paths. The two study loaders use LiveDataCallback instead, and each writes to its own
 * field.
 */
package com.bralerix.youth.viewmodel.share;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.ShareModel;
import com.bralerix.youth.model.team.GroupStudyShareModel;
import com.bralerix.youth.model.team.StudyShareInfoModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.ShareApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：分享的内容：邀请好友、动态、学习数据
 */
public class ShareViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<ShareModel> shareData = new MutableLiveData<>();

    private final MutableLiveData<StudyShareInfoModel> shareInfoData = new MutableLiveData<>();

    private final MutableLiveData<GroupStudyShareModel> groupShareData = new MutableLiveData<>();

    private ShareApiService getApi() {
        return getService(ShareApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 分享内容；失败时是带着错误码和提示的 ShareModel
     */
    public LiveData<ShareModel> getShareData() {
        return shareData;
    }

    /**
     * 邀请好友的分享内容，结果里带上要分享到的平台
     */
    public void loadShare(String platformType) {
        // The platform string is sent in the request and also given to ShareCallback, which writes
        // it back onto the response.
        execute(getApi().getAppShare(getRequestBody(paramBuilder()
                .putParam("platformType", platformType))), new ShareCallback(platformType));
    }

    /**
     * The overload is chosen by argument type, so a Long id selects this one. Passing null to
     * ShareCallback leaves the platformType that the server returned on the model.
     */
    public void loadShare(Long dynamicId) {
        execute(getApi().getDynamicShare(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId))), new ShareCallback(null));
    }

    /**
     * 个人学习数据，失败时为 null
     */
    public LiveData<StudyShareInfoModel> getShareInfoData() {
        return shareInfoData;
    }

    public void loadShareInfo(int type) {
        execute(getApi().getStudyShare(getRequestBody(paramBuilder()
                .putParam("type", type))), new LiveDataCallback<>(shareInfoData));
    }

    /**
     * 群学习数据，失败时为 null
     */
    public LiveData<GroupStudyShareModel> getGroupShareData() {
        return groupShareData;
    }

    public void loadGroupShareInfo(String groupId, int type) {
        // groupId is a String here, while type is an int sent under the same key as in
        // loadShareInfo.
        execute(getApi().getGroupStudyShare(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("type", type))), new LiveDataCallback<>(groupShareData));
    }

    /**
     * A non-static inner class, so it posts straight into the enclosing view model's shareData.
     */
    private class ShareCallback implements RequestCallback<ShareModel> {

        private final String platformType;

        ShareCallback(String platformType) {
            this.platformType = platformType;
        }

        @Override
        public void onSuccess(ShareModel model) {
            if (platformType != null) {
                // Overwrites the model's platformType only when one was given, so the invite flow
                // always reports the platform the caller asked for.
                model.platformType = platformType;
            }
            shareData.postValue(model);
        }

        @Override
        public void onError(BaseException e) {
            // A failure still posts a ShareModel, so observers must check its error code rather
            // than treat every value as shared content.
            shareData.postValue(new ShareModel(e.getErrorCode(), e.getMessage()));
        }

        @Override
        public void showToast(String msg) {
            // 失败的提示由界面从结果里取出来显示
        }
    }
}
