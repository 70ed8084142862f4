package com.netease.nim.uikit.common.upload;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.StringDef;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleEventObserver;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.infrastructure.utils.FileTypeUtils;
import com.bx.infrastructure.utils.CollectionUtils;
import com.miaozhang.commonlib.utils.common.MD5Utils;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.net.ImApiService;
import com.netease.nim.uikit.common.upload.model.OssUploadInfoModel;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseSubscriber;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.RetrofitManagement;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;
import norrator.hello.library.http.model.BaseResponseBody;

/**
 * 功能描述: 上传统一管理类
 */
public class UploadManager {
    /**
     * Every caller gets this one instance, so a new setUploadFile or start call replaces the
     * files, listener, owner and action of any earlier batch.
     */
    private static final UploadManager ourInstance = new UploadManager();

    public static UploadManager getInstance() {
        return ourInstance;
    }

    /**
     * Built lazily by getOSS and then reused, so the endpoint and stsServer read when it is built
     * stay in effect for every later upload.
     */
    private OSS mOSS;
    //图片
    public static final String FILE_IMG = "imageUpload";
    public static final String EMOTICON_UPLOAD = "EmoticonUpload";
    //录音
    public static final String FILE_AUDIO = "audioUpload";
    //视频
    public static final String FILE_VIDEO = "videoUpload";
    /**
     * Holds every started put so cancelTask can stop the unfinished ones; it is only emptied by
     * cancelTask.
     */
    List<OSSAsyncTask<PutObjectResult>> mAsyncTacks = new ArrayList<>();
    /**
     * Main-thread handler, created only together with the client in getOSS; until then
     * mFilesListener has nothing to post results to.
     */
    private Handler mUIHandler;
    //oss获取信息
    private static String endpoint;
    /**
     * Static fields written by initOssOption from the server or caller configuration and read when
     * each PutObjectRequest is built.
     */
    private static String bucketName;
    private static String dir;
    private static String stsServer;
    private static String callBackUrl;
    //生命周期
    private Fragment mFragment;
    /**
     * The lifecycle owner for the current batch: the Activity is checked first everywhere, and the
     * Fragment is used only when no Activity is set.
     */
    private FragmentActivity mActivity;

    /**
     * Set by startStep and read by getObjectRequest for every file in the batch.
     */
    private String mUploadAction;
    private String mMd5;
    private String mExtension;//文件后缀
    //返回的列表,封装异步回调
    private List<UploadResponseModel> mUploadDatas = new ArrayList<>();
    //上传用户的监听
    private OnBaseFilesUploadListener mUserListener;

    /**
     * Internal listener that every result passes through: it drops results once the owner is
     * destroyed or cleared, and it moves delivery to the main thread before calling the user
     * listener.
     */
    private OnBaseFilesUploadListener mFilesListener = new OnBaseFilesUploadListener() {
        @Override
        public void onUploadSuccess(final List<UploadResponseModel> datas) {
            // After cancelTask clears the owner, checkIsDestroy returns true, so results that
            // arrive late are dropped here.
            if (checkIsDestroy()) {
                return;
            }
            if (mUserListener == null) {
                ToastUtils.show("请设置上传监听");
                return;
            }
            if (mUIHandler == null) {
                ToastUtils.show("上传失败");
                return;
            }
            // The null check is repeated inside run because cancelTask may clear mUserListener
            // between the post and its execution.
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mUserListener != null) {
                        mUserListener.onUploadSuccess(datas);
                    }
                }
            });
        }

        @Override
        public void uploadError(final String message) {
            if (checkIsDestroy()) {
                return;
            }
            if (mUserListener == null) {
                ToastUtils.show("请设置上传监听");
                return;
            }
            if (mUIHandler == null) {
                ToastUtils.show("上传失败");
                return;
            }
            mUIHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mUserListener != null) {
                        mUserListener.onUploadError(message);
                    }
                }
            });
        }
    };
    //要上传的文件
    private final List<String> files = new ArrayList<>();

    /**
     * 初始化参数
     *
     * @param context
     */
    private OSS getOSS(Context context) {

        // The client is built only once; if construction throws, mOSS stays null and null is
        // returned, so the next call tries again.
        if (mOSS == null) {
            try {
                OSSAuthCredentialsProvider credentialProvider = new OSSAuthCredentialsProvider(stsServer);
                ClientConfiguration conf = new ClientConfiguration();
                // 连接超时
                conf.setConnectionTimeout(60 * 1000);
                // socket超时
                conf.setSocketTimeout(60 * 1000);
                // 最大并发请求数
                conf.setMaxConcurrentRequest(5);
                // 失败后最大重试次数
                conf.setMaxErrorRetry(2);
                // endpoint 为 IP 地址时，SDK 以这个值作请求的 Host 头（不设则为空，请求发不出去）
                conf.setIpWithHeader(Uri.parse(endpoint).getAuthority());
                // Together with the 60 * 1000 ms settings above (60 seconds each), this caps the
                // client at 5 parallel requests and 2 retries per failed request.
                mOSS = new OSSClient(context, endpoint, credentialProvider, conf);
                mUIHandler = new Handler(Looper.getMainLooper());
            } catch (Exception e) {
                return null;
            }
        }
        return mOSS;
    }

    /**
     * Registers the destroy observer on the owner. With no owner, the error it reports is dropped
     * by checkIsDestroy, and startStep still goes on.
     */
    private void initOss() {
        if (mActivity != null) {
            mActivity.getLifecycle().addObserver(observer);
        } else if (mFragment != null) {
            mFragment.getLifecycle().addObserver(observer);
        } else {
            //上传失败
            mFilesListener.onUploadError();
        }
    }

    /**
     * Only ON_DESTROY matters here; every other lifecycle event leaves the running uploads alone.
     */
    private LifecycleEventObserver observer = new LifecycleEventObserver() {
        @Override
        public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
            //页面被销毁,取消上传任务
            if (event == Lifecycle.Event.ON_DESTROY) {
                cancelTask();
            }
        }
    };


    /**
     * 取消全部任务
     */
    private void cancelTask() {
        // Tasks that have already completed or been canceled are skipped, and the list is then
        // cleared so the same tasks are never canceled twice.
        for (OSSAsyncTask<PutObjectResult> mAsyncTack : mAsyncTacks) {
            if (!mAsyncTack.isCompleted() && !mAsyncTack.isCanceled()) {
                mAsyncTack.cancel();
            }
        }
        mAsyncTacks.clear();
        files.clear();
        mUploadDatas.clear();

        // Clearing the owner and listener makes checkIsDestroy true, so callbacks from uploads
        // that are still in flight are ignored.
        mActivity = null;
        mFragment = null;
        mUserListener = null;

    }

    /**
     * 页面是否被销毁
     *
     * @return 是否被销毁
     */
    private boolean checkIsDestroy() {
        // Only the DESTROYED state counts as destroyed, so a paused page still gets its results.
        // With no owner set, this always returns true.
        if (mActivity != null) {
            return !mActivity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED);
        } else if (mFragment != null) {
            return !mFragment.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED);
        }
        return true;
    }


    /**
     * Starts the uploads for the current files list. mUploadDatas is cleared first so that results
     * from an earlier batch do not count toward this one.
     */
    private void todoUpload() {
        mUploadDatas.clear();

        //检测是否有空数据
        if (hasEmptyData()) {
            mFilesListener.onUploadError("上传数据存在空值");
            return;
        }
        // The index of each path in files travels with its upload so checkUploadFinish can restore
        // the input order after completions arrive out of order.
        int position = 0;
        for (String upload : files) {
            toUploadFiles(upload, uploadListener, position, mUploadAction);
            position++;
        }
    }

    /**
     * 检测数据
     *
     * @return 是否有空值
     */
    private boolean hasEmptyData() {
        // A null path, an empty path or one made only of whitespace, such as "  ", fails the whole
        // batch before any upload starts.
        for (String file : files) {
            if (TextUtils.isEmpty(file) || TextUtils.isEmpty(file.trim())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检测是否成功
     *
     * @param data
     */
    private synchronized void checkUploadFinish(UploadResponseModel data) {
        // Synchronized because up to five requests run at once, and the add and the size check
        // must not interleave between completions.
        mUploadDatas.add(data);
        // Example: with three files finishing as positions 2, 0 and 1, the third add brings the
        // size to 3; the list is then sorted to 0, 1, 2 and delivered once.
        if (mUploadDatas.size() == files.size()) {
            //排序,上传的顺序会乱,所以重新排序告诉用户
            Collections.sort(mUploadDatas, new Comparator<UploadResponseModel>() {
                @Override
                public int compare(UploadResponseModel t0, UploadResponseModel t1) {
                    // Positions within a batch are distinct indexes, so ordering by ascending
                    // position restores the order of the input list.
                    if (t0.getPosition() > t1.getPosition()) {
                        return 1;
                    }
                    return -1;
                }
            });
            mFilesListener.onUploadSuccess(mUploadDatas);
        }
    }

    /**
     * Per-file callbacks. A success whose parsed body has no URL counts as a failure, so the batch
     * reports an error.
     */
    OnOriginFileUploadListener uploadListener = new OnOriginFileUploadListener() {
        @Override
        public void onProgress(int postion, long currentSize, long totalSize) {

        }

        @Override
        public void onSuccess(int position, UploadResponseModel data) {
            // The URL is taken from the server callback's JSON reply, not from the put result
            // itself.
            if (TextUtils.isEmpty(data.getUrl())) {
                mFilesListener.onUploadError();
            } else {
                data.setPosition(position);
                checkUploadFinish(data);
            }
        }

        @Override
        public void onFailure(int position) {
            mFilesListener.onUploadError();
        }

        @Override
        public void onFailure(String message) {
            mFilesListener.onUploadError(message);
        }
    };

    /**
     * Builds the put for one local path: the object key is dir plus a random 32-character name,
     * and the callback settings depend on the upload type.
     */
    private PutObjectRequest getObjectRequest(String upload, String mType) {
        String object;
        PutObjectRequest put;
        HashMap<String, String> callback = null;
        HashMap<String, String> customVar = null;
        String imageName;
        final String filePath = upload;
        String fileSuffix = null;
        // For images and emoticons, an explicit extension wins. Otherwise the suffix is "gif" when
        // FileTypeUtils detects a GIF and "png" in every other case.
        if (mType.equals(FILE_IMG) || mType.equals(EMOTICON_UPLOAD)) {
            if (!TextUtils.isEmpty(mExtension)) {
                fileSuffix = mExtension;
            } else {
                if (FileTypeUtils.isGif(upload)) {
                    //gif
                    fileSuffix = "gif";
                } else {
                    //默认png
                    fileSuffix = "png";
                }
            }
            imageName = UploadUtils.getUUIDByRules32Image("." + fileSuffix);
            object = dir + imageName;
        } else if (mType.equals(FILE_AUDIO)) {
            object = dir + UploadUtils.getUUIDByRules32Audio();
        } else {
            object = dir + UploadUtils.getUUIDByRules32Video();
        }
        // The third argument is the local file path to upload, and the object key is the generated
        // remote name.
        put = new PutObjectRequest(bucketName, object, upload);
        if (mType.equals(FILE_IMG)) {
            // These maps are anonymous HashMap subclasses filled in an instance initializer.
            // Inside it, put(...) calls the map's own method, not the local PutObjectRequest
            // variable named put.
            callback = new HashMap<String, String>() {
                {
                    put("callbackUrl", callBackUrl);
                    put("callbackBodyType", "application/json");
                    // OSS fills the ${...} placeholders when it calls callbackUrl. The x:
                    // variables come from customVar, and the other placeholders are values OSS
                    // computes for the stored object.
                    put("callbackBody", "{\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},\"action\":${x:action},\"imageInfo.height\":${imageInfo.height},\"imageInfo.width\":${imageInfo.width}}");
                }
            };
            customVar = new HashMap<String, String>() {
                {
                    put("x:action", "imageUpload");
                }
            };
        } else if (mType.equals(FILE_VIDEO)) {
            // The video's address, like every other type's, comes back in the callback's reply.
            callback = new HashMap<String, String>() {
                {
                    put("callbackUrl", callBackUrl);
                    put("callbackBodyType", "application/json");
                    put("callbackBody", "{\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},\"action\":${x:action}}");
                }
            };
            customVar = new HashMap<String, String>() {
                {
                    put("x:action", FILE_VIDEO);
                }
            };
        } else if (mType.equals(FILE_AUDIO)) {
            callback = new HashMap<String, String>() {
                {
                    put("callbackUrl", callBackUrl);
                    put("callbackBodyType", "application/json");
                    put("callbackBody", "{\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},\"time\":${x:duration},\"action\":${x:action}}");
                }
            };
            customVar = new HashMap<String, String>() {
                {
                    put("x:action", "voiceUpload");
                }
            };
        } else if (mType.equals(EMOTICON_UPLOAD)) {
            callback = new HashMap<String, String>() {
                {
                    put("callbackUrl", callBackUrl);
                    put("callbackBodyType", "application/json");
                    put("callbackBody", "{\"object\":${object},\"size\":${size},\"mimeType\":${mimeType},\"uid\":${x:uid},\"md5\":${x:md5},\"extension\":${x:extension},\"action\":${x:action},\"imageInfo.height\":${imageInfo.height},\"imageInfo.width\":${imageInfo.width}}");
                }
            };
            // A copy is needed because fileSuffix is reassigned above, which means the anonymous
            // class below cannot capture it directly.
            String finalFileSuffix = fileSuffix;
            customVar = new HashMap<String, String>() {
                {
                    put("x:action", mType);
                    put("x:uid", UserSession.getInstance().getUserId());
                    // A caller-supplied md5 avoids hashing the file; otherwise the file's own MD5
                    // is computed here, on the calling thread.
                    put("x:md5", !TextUtils.isEmpty(mMd5) ? mMd5 : MD5Utils.getFileMd5(filePath));
                    put("x:extension", finalFileSuffix);
                }
            };
        }

        // An action outside the four constants builds no callback and gets null, which
        // toUploadFiles reports as a failure at that position.
        if (callback == null || customVar == null) {
            return null;
        }
        put.setCallbackParam(callback);
        put.setCallbackVars(customVar);
        return put;
    }

    private void toUploadFiles(String upload, OnOriginFileUploadListener uploadListener, int position, String mType) {
        PutObjectRequest put = getObjectRequest(upload, mType);
        if (put == null) {
            uploadListener.onFailure(position);
            return;
        }
        put.setProgressCallback((request, currentSize, totalSize) -> {
            uploadListener.onProgress(position, currentSize, totalSize);
        });
        OSSAsyncTask<PutObjectResult> asyncTask = mOSS.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                String serverCallbackReturnBody = result.getServerCallbackReturnBody();

                // A missing callback reply counts as a failure even though the object itself was
                // stored.
                if (!TextUtils.isEmpty(serverCallbackReturnBody)) {
                    UploadResponseModel uploadResponseModel = JsonUtils.fromJson(serverCallbackReturnBody, UploadResponseModel.class);
                    uploadListener.onSuccess(position, uploadResponseModel);
                } else {
                    uploadListener.onFailure(position);
                }
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // The client exception is reported first; the generic position failure is used
                // only when neither exception is present.
                if (clientExcepion != null) {
                    uploadListener.onFailure("客户端异常:" + clientExcepion.getMessage());
                } else if (serviceException != null) {
                    uploadListener.onFailure("服务器异常:" + serviceException.getMessage());
                } else {
                    uploadListener.onFailure(position);
                }
            }
        });
        // The task is recorded so that the owner's ON_DESTROY can cancel it.
        mAsyncTacks.add(asyncTask);
    }


    /**
     * Copies the configuration into the static fields after checking that each value is non-empty,
     * and returns false at the first empty value. Fields checked before that point have already
     * been overwritten.
     */
    private boolean initOssOption(OssUploadInfoModel data) {
        if (TextUtils.isEmpty(data.getBucketName())) {
            return false;
        }
        endpoint = data.getEndpoint();
        if (TextUtils.isEmpty(data.getEndpoint())) {
            return false;
        }
        bucketName = data.getBucketName();
        if (TextUtils.isEmpty(data.getDir())) {
            return false;
        }
        dir = data.getDir();
        if (TextUtils.isEmpty(data.getStsServer())) {
            return false;
        }
        stsServer = data.getStsServer();
        if (TextUtils.isEmpty(data.getCallBackUrl())) {
            return false;
        }
        callBackUrl = data.getCallBackUrl();

        return true;
    }


    /**
     * @param file     上传文件的文件名地址
     * @param listener 监听对象
     * @return
     */
    public UploadManager setUploadFile(String file, final OnBaseFilesUploadListener listener) {
        // Wraps a single path in a one-element list; see the list overload.
        return setUploadFile(Collections.singletonList(file), listener);
    }


    /**
     * @param files    上传文件的文件名地址list
     * @param listener 监听对象
     * @return
     */
    public UploadManager setUploadFile(List<String> files, final OnBaseFilesUploadListener listener) {
        // The paths are copied into the manager's own list, so later changes to the caller's list
        // do not affect the batch.
        mUserListener = listener;
        this.files.clear();
        this.files.addAll(files);
        return this;
    }


    /**
     * @param file     上传文件的bean
     * @param listener 监听对象
     * @return
     */
    public UploadManager setUploadFileWithBean(List<? extends UploadInterface> file, final OnBaseFilesUploadListener listener) {
        // Each bean supplies the local path to upload, in the order the beans are listed.
        List<String> files = new ArrayList<>();
        for (UploadInterface uploadInterface : file) {
            files.add(uploadInterface.getUploadUrl());
        }
        return setUploadFile(files, listener);
    }

    /**
     * Source-only marker that lets lint restrict action arguments to the four upload-type
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({FILE_IMG, FILE_AUDIO, FILE_VIDEO, EMOTICON_UPLOAD})
    public @interface Action {

    }


    /**
     * 开始上传
     *
     * @param action
     * @param md5
     * @param fragment
     */
    public void start(@Action String action, String md5, String extension, FragmentActivity fragment) {
        // Passing null configuration makes startStep fetch it from the server before uploading.
        start(action, md5, extension, fragment, null);
    }

    /**
     * 开始上传
     *
     * @param action
     * @param extension 文件后缀
     * @param md5
     * @param fragment
     */
    public void start(@Action String action, String md5, String extension, Fragment fragment) {
        start(action,md5,extension, fragment, null);
    }

    /**
     * 开始上传
     *
     * @param action
     * @param md5
     * @param extension 文件后缀
     * @param fragment
     * @param data
     */
    public void start(@Action String action, String md5,String extension, FragmentActivity fragment, OssUploadInfoModel data) {
        mActivity = fragment;
        startStep(action, md5, extension,data);
    }


    /**
     * 开始上传
     *
     * @param action
     * @param md5
     * @param extension 文件后缀
     * @param fragment
     * @param data
     */
    public void start(@Action String action, String md5, String extension, Fragment fragment, OssUploadInfoModel data) {
        mFragment = fragment;
        startStep(action, md5, extension, data);
    }

    /**
     * Stores the per-batch options, registers the lifecycle observer, and then uploads right away
     * with the given configuration or asks the server for it first.
     */
    private void startStep(@Action String action, String md5,String extension, OssUploadInfoModel data) {
        mUploadAction = action;
        mMd5 = md5;
        mExtension = extension;
        //初始化oss
        initOss();
        if (data != null) {
            //跳过初始oss的请求
            todoUpload(data);
        } else {
            // Each action selects the type code sent to the config request: images and emoticons
            // send 2, video 1 and audio 3; any other action fails immediately.
            if (action.equals(UploadManager.FILE_IMG) || action.equals(EMOTICON_UPLOAD)) {
                //获取该类型的数据信息
                toGetOssData(2);
            } else if (action.equals(UploadManager.FILE_VIDEO)) {
                toGetOssData(1);
            } else if (action.equals(UploadManager.FILE_AUDIO)) {
                toGetOssData(3);
            } else {
                mFilesListener.onUploadError();
            }
        }


    }

    /**
     * Base listener for callers, who override only the success hooks they need; without an
     * override, errors are shown as a toast.
     */
    public abstract static class OnBaseFilesUploadListener {
        /**
         * Checks the sorted batch, then calls the four success hooks. Example: for URLs a and b,
         * successWithDefaults gets both models, successWithDefault the first, successWithPaths [a,
         * b] and successWithPath a.
         */
        void onUploadSuccess(final List<UploadResponseModel> data) {
            if (CollectionUtils.isEmpty(data)) {
                uploadError("上传失败,请稍后重试");
                return;
            }
            List<String> resultData = new ArrayList<>();
            boolean isAllSuccess = true;
            for (UploadResponseModel uploadResponseModel : data) {
                // A single result without a URL turns the whole batch into the default error, and
                // no success hook runs.
                if (TextUtils.isEmpty(uploadResponseModel.getUrl())) {
                    isAllSuccess = false;
                    break;
                }
                resultData.add(uploadResponseModel.getUrl());
            }
            if (!isAllSuccess) {
                onUploadError();
                return;
            }
            successWithDefaults(data);
            successWithDefault(data.get(0));
            if (CollectionUtils.isEmpty(resultData)) {
                onUploadError();
            } else {
                successWithPaths(resultData);
                successWithPath(resultData.get(0));
            }
        }

        /**
         * 所有文件都上传成功
         *
         * @param data
         */
        public void successWithDefaults(List<UploadResponseModel> data) {

        }

        /**
         * 第一个文件都上传成功
         *
         * @param data
         */
        public void successWithDefault(UploadResponseModel data) {

        }

        /**
         * 所有文件url
         *
         * @param path
         */
        public void successWithPaths(List<String> path) {

        }

        /**
         * 第一个文件url
         *
         * @param path
         */
        public void successWithPath(String path) {

        }

        /**
         * Uses the first message when one is given, and the default retry text otherwise.
         */
        final void onUploadError(String... message) {
            if (message.length > 0) {
                uploadError(message[0]);
            } else {
                uploadError("上传失败,请稍后重试");
            }
        }

        /**
         * mFilesListener overrides this method to forward messages to the user listener on the
         * main thread.
         */
        public void uploadError(final String message) {
            ToastUtils.show(message);
        }
    }

    /**
     * Per-file outcome callbacks. The position overload of onFailure reports the default message,
     * and the String overload passes its message through.
     */
    interface OnOriginFileUploadListener {

        void onSuccess(int position, UploadResponseModel uploadResponseModel);

        void onFailure(int position);

        void onProgress(int position, long currentSize, long totalSize);

        void onFailure(String message);
    }

    public void toGetOssData(int type) {
        RetrofitManagement.getInstance()
                .getService(ImApiService.class, HttpConfig.BASE_URL)
                .getOssUploadInfo(RequestParam.paramBuilder()
                        .putParam("type", type)
                        .build()
                        .getRequestBody()).compose(RxSchedulers2.ioToMain())
                .subscribe(new BaseSubscriber(new RequestCallback<BaseResponseBody<OssUploadInfoModel>>() {
                    @Override
                    public void onSuccess(BaseResponseBody<OssUploadInfoModel> body) {
                        todoUpload(body.getData());
                    }

                    @Override
                    public void onError(BaseException baseException) {
                        mFilesListener.uploadError(baseException.getMessage());
                    }
                }));
    }

    /**
     * Checks the configuration, stores it, builds the client from the owner's context and starts
     * the uploads; each check that fails ends the batch with an error.
     */
    private void todoUpload(OssUploadInfoModel data) {
        if (data == null) {
            mFilesListener.onUploadError("获取配置异常");
            return;
        }
        // An empty file list goes through the success path, where the user listener's base
        // onUploadSuccess turns the empty list into an error.
        if (CollectionUtils.isEmpty(files)) {
            mFilesListener.onUploadSuccess(new ArrayList<>());
            return;
        }
        if (initOssOption(data)) {
            if (mActivity != null) {
                getOSS(mActivity);
            } else if (mFragment != null) {
                getOSS(mFragment.getContext());
            } else {
                mFilesListener.uploadError("上传失败");
                return;
            }
            //开启task
            if (mOSS == null) {
                mFilesListener.onUploadError();
                return;
            }
            // The client exists at this point, so every toUploadFiles call can use mOSS.
            todoUpload();
        } else {
            mFilesListener.onUploadError("OSS 配置异常");
        }
    }

    /**
     * Implemented by beans that expose the local file path to upload.
     */
    public interface UploadInterface {
        String getUploadUrl();
    }
}
