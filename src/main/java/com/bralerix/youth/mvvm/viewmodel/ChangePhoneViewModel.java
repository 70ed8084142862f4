/*
 * Runs two account flows, each ending in its own LiveData. checkPhone and bindPhone hand
 * CODE_PHONE_BOUND to LiveDataCallback, so that answer reaches observers instead of ending in a
 * toast. submitStudentCard runs in two stages: UploadManager uploads both photos, and only its
 * success callback sends the URLs to the server.
 */
package com.bralerix.youth.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.UserApiService;
import com.bralerix.youth.upload.AudioUploader;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.upload.UploadManager;

import java.util.Arrays;
import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;

/**
 * 描述：绑定或更换手机号：先检查手机号，再凭短信验证码绑定
 */
public class ChangePhoneViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<BaseNullModel> phoneCheckResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> bindPhoneResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> studentAuthResult = new MutableLiveData<>();

    private UserApiService getApi() {
        return getService(UserApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 手机号可以绑定时有结果；已被其他账户绑定时为 null，其他失败只弹出提示
     */
    public LiveData<BaseNullModel> getPhoneCheckResult() {
        return phoneCheckResult;
    }

    public void checkPhone(String phone) {
        // Example: a server answer with code -18 posts null to phoneCheckResult, while success
        // posts the returned model.
        execute(getApi().checkPhone(getRequestBody(paramBuilder()
                .putParam("phone", phone))), new LiveDataCallback<>(phoneCheckResult, UserApiService.CODE_PHONE_BOUND));
    }

    /**
     * 绑定成功时有结果；已被其他账户绑定时为 null，其他失败（如验证码错误）只弹出提示
     */
    public LiveData<BaseNullModel> getBindPhoneResult() {
        return bindPhoneResult;
    }

    public void bindPhone(String phone, String code) {
        // Uses the same -18 handling as checkPhone; phone and code travel together in one body.
        execute(getApi().bindPhone(getRequestBody(paramBuilder()
                .putParam("phone", phone)
                .putParam("code", code))), new LiveDataCallback<>(bindPhoneResult, UserApiService.CODE_PHONE_BOUND));
    }

    /**
     * 学生证认证提交成功后才有值
     */
    public LiveData<BaseNullModel> getStudentAuthResult() {
        return studentAuthResult;
    }

    /**
     * 先把学生证正反面照片传到 OSS（随 owner 的生命周期），再提交两张图片的地址
     */
    public void submitStudentCard(Fragment owner, String frontPath, String backPath) {
        // The list is given front first; onSuccess reads urls.get(0) as frontImg and urls.get(1)
        // as backImg.
        UploadManager.getInstance().setUploadFile(Arrays.asList(frontPath, backPath), new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> urls) {
                // Example: a list holding one URL shows the retry toast and returns, so no submit
                // request is sent.
                if (urls == null || urls.size() < 2) {
                    ToastUtils.show("图片上传失败，请重试");
                    return;
                }
                // A null model from the submit becomes a new BaseNullModel, so observers of
                // studentAuthResult always receive a non-null value.
                execute(getApi().submitStudentCard(getRequestBody(paramBuilder()
                                .putParam("frontImg", urls.get(0))
                                .putParam("backImg", urls.get(1)))),
                        (RequestCallback<BaseNullModel>) model -> studentAuthResult.postValue(model == null ? new BaseNullModel() : model));
            }
        });
        // Comes after setUploadFile, so the callback is already registered when results come back;
        // owner ties the upload to that Fragment's lifecycle.
        UploadManager.getInstance().start(UploadManager.FILE_IMG, null, null, owner);
    }
}
