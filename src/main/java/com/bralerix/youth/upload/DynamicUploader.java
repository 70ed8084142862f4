/*
 * Publishes a post in two stages. uploadFiles sends the local media in model.temp through
 * UploadManager, and once every file has succeeded, publish posts the text fields and the uploaded
 * file list to the server. All methods are static and all state lives on the DynamicCreateModel
 * passed in, so the same model object carries results from a first attempt into a retry. upload
 * decides which stage to start from. Both stages send failures to fail, which reports at most once
 * per attempt by checking status.
 */
package com.bralerix.youth.upload;

import androidx.fragment.app.FragmentActivity;

import com.bralerix.youth.model.square.DynamicCreateModel;
import com.bralerix.youth.model.square.FileInfoModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.mvvm.api.SquareApiService;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.netease.nim.uikit.common.upload.UploadManager;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseSubscriber;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.RetrofitManagement;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 发布动态：先把动态的本地图片、视频或语音交给 UploadManager 传到 OSS（action 为 model.upload_action，
 * 纯文字的 "textUpload" 没有文件），再连同文件地址提交给服务器。
 * 上传前 files 里的本地文件移到 temp，传好的文件（地址、宽高、时长）放进 files。
 * model.status：0 发布中，1 成功，2 失败。失败后把同一个 model 再交给 upload 即重发，文件已传好就只重新提交。
 */
public class DynamicUploader {

    public static void upload(DynamicCreateModel model, FragmentActivity activity, String action,
                              DynamicUploadCallback callback) {
        // Resetting status to 0 re-arms fail, so a retry after status 2 can report a failure
        // again.
        model.status = 0;
        // temp is filled only on the first attempt. On a retry it already holds the local files,
        // and files keeps whatever an earlier upload added.
        if (model.temp.isEmpty()) {
            model.temp.addAll(model.files);
            model.files.clear();
        }
        // There are three cases. A text-only post, with both lists empty, goes straight to
        // publish. Local files with nothing uploaded go to uploadFiles. Files already uploaded, as
        // in a retry after a failed publish, skip to publish.
        if (model.files.isEmpty() && !model.temp.isEmpty()) {
            uploadFiles(model, activity, action, callback);
        } else {
            publish(model, callback);
        }
    }

    /**
     * UploadManager 不报告每个文件的字节进度：开始时报 0，文件全部传好时报全部字节数。
     */
    private static void uploadFiles(DynamicCreateModel model, FragmentActivity activity, String action,
                                    DynamicUploadCallback callback) {
        long size = 0;
        for (FileInfoModel file : model.temp) {
            // Sizes are read from disk, and File.length gives 0 for a missing file.
            size += new File(file.getLocalPath()).length();
        }
        // The floor of 1 keeps the total non-zero. If every file is missing, the callback gets 0/1
        // and then 1/1 rather than 0/0.
        long totalSize = Math.max(size, 1);
        callback.onProgress(model.mood_uuid, 0, totalSize);
        UploadManager.getInstance().setUploadFileWithBean(model.temp, new UploadManager.OnBaseFilesUploadListener() {
            @Override
            public void successWithDefaults(List<UploadResponseModel> data) {
                for (UploadResponseModel result : data) {
                    // getPosition maps each result back to the staged local item, which supplies
                    // the duration and size that the upload result does not carry.
                    FileInfoModel local = model.temp.get(result.getPosition());
                    // The action picks the add method. Video results get duration, width and
                    // height, audio gets duration, and any other action adds only the upload
                    // result.
                    if (UploadManager.FILE_VIDEO.equals(action)) {
                        model.addVideoFile(result, local.getDuration(), local.getWidth(), local.getHeight());
                    } else if (UploadManager.FILE_AUDIO.equals(action)) {
                        model.addVoiceFile(result, local.getDuration());
                    } else {
                        model.addFile(result);
                    }
                    // 发布中的列表仍用本机文件显示
                    model.files.get(model.files.size() - 1).setLocalPath(local.getLocalPath());
                }
                // Publishing starts only after every result has been appended to files, so the
                // request includes all of them.
                callback.onProgress(model.mood_uuid, totalSize, totalSize);
                publish(model, callback);
            }

            @Override
            public void uploadError(String message) {
                // super is called first so the base listener still handles the error; fail then
                // drops every error of this attempt after the first.
                super.uploadError(message);
                fail(model, callback);
            }
        }).start(action, null, null, activity);
    }

    private static void publish(DynamicCreateModel model, DynamicUploadCallback callback) {
        // Each uploaded file becomes a map with fixed keys, in the order of files; orderNo comes
        // from the model, not from the list position.
        List<Map<String, Object>> files = new ArrayList<>();
        for (FileInfoModel file : model.files) {
            Map<String, Object> item = new HashMap<>();
            item.put("fileUrl", file.getFileUrl());
            item.put("fileType", file.getFileType());
            item.put("orderNo", file.getOrderNo());
            item.put("width", file.getWidth());
            item.put("height", file.getHeight());
            item.put("duration", file.getDuration());
            files.add(item);
        }
        // ioToMain is applied last, so the RequestCallback methods below run on the main thread
        // and can update the model and the callback directly.
        RetrofitManagement.getInstance()
                .getService(SquareApiService.class, HttpConfig.BASE_URL)
                .publishDynamic(RequestParam.paramBuilder()
                        .putParam("content", model.content)
                        .putParam("type", model.type)
                        .putParam("imog", model.imog)
                        .putParam("labelList", model.labelList)
                        .putParam("city", model.city)
                        .putParam("location", model.location)
                        .putParam("weather", model.weather)
                        .putParam("link", model.link)
                        .putParam("visableRange", model.visibleRange)
                        .putParam("clipContent", model.clipContent)
                        .putParam("files", files)
                        .build()
                        .getRequestBody())
                .compose(RetrofitManagement.getInstance().<SquareDynamicModel>applySchedulers())
                .compose(RxSchedulers2.ioToMain())
                .subscribe(new BaseSubscriber<>(new RequestCallback<SquareDynamicModel>() {
                    @Override
                    public void onSuccess(SquareDynamicModel dynamicModel) {
                        model.status = 1;
                        // Set before the callback, so the returned model already carries the local
                        // mood_uuid when onSuccess runs.
                        dynamicModel.mood_uuid = model.mood_uuid;
                        callback.onSuccess(dynamicModel);
                    }

                    @Override
                    public void onError(BaseException e) {
                        // files is left unchanged here, which is what lets the next upload call
                        // skip the file stage.
                        fail(model, callback);
                    }
                }));
    }

    /**
     * UploadManager 每个失败的文件各报一次错，一次发布只回调一次失败。
     */
    private static void fail(DynamicCreateModel model, DynamicUploadCallback callback) {
        // Only an attempt still in progress (0) can fail; after success (1) or an earlier failure
        // (2), further errors are dropped. For example, three failing images give a single
        // onFailure.
        if (model.status != 0) {
            return;
        }
        model.status = 2;
        callback.onFailure(model);
    }
}
