/*
 * Thin front over the shared UploadManager singleton. upload stages either one local path or a
 * list of items together with a callback, and execute starts the staged batch with an action and a
 * lifecycle owner. The calls must come in that order, because execute passes no files of its own
 * and starts whatever was staged last. UploadCallback maps UploadManager's listener methods onto
 * overloaded onSuccess and onFailure hooks.
 */
package com.bralerix.youth.upload;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.upload.UploadManager;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;

import java.util.List;

/**
 * 上传本地文件（语音、图片）：交给 UploadManager 传到 OSS，结果回调给 UploadCallback。
 * 用法：AudioUploader.getInstance().upload(path, callback).execute("audioUpload", fragment)，
 * action 为 UploadManager 的 FILE_AUDIO / FILE_IMG 等。上传随页面的生命周期，页面销毁即取消。
 * UploadManager 同一时间只管一批文件，新的一批会替换还在进行的那批。
 */
public class AudioUploader {

    /**
     * Holds no state of its own; every call goes to UploadManager.getInstance(), so the staged
     * files live there.
     */
    private static final AudioUploader instance = new AudioUploader();

    public static AudioUploader getInstance() {
        return instance;
    }

    /**
     * 准备上传一个本地文件，execute 后开始。
     */
    public AudioUploader upload(String path, UploadCallback callback) {
        // Returns this so execute can be chained directly after staging.
        UploadManager.getInstance().setUploadFile(path, callback);
        return this;
    }

    /**
     * 准备上传一组文件（各自的 getUploadUrl 为本地路径），execute 后开始；结果按传入的顺序。
     */
    public AudioUploader upload(List<? extends UploadManager.UploadInterface> items, UploadCallback callback) {
        UploadManager.getInstance().setUploadFileWithBean(items, callback);
        return this;
    }

    /**
     * 开始上传，结果只在 fragment 处于前台时回调。
     */
    public void execute(@UploadManager.Action String action, Fragment fragment) {
        UploadManager.getInstance().start(action, null, null, fragment);
    }

    /**
     * 开始上传，结果只在 activity 处于前台时回调。
     */
    public void execute(@UploadManager.Action String action, FragmentActivity activity) {
        UploadManager.getInstance().start(action, null, null, activity);
    }

    /**
     * 上传结果，在主线程回调。成功时依次回调 onSuccess(UploadResponseModel)（第一个文件）、
     * onSuccess(List)（全部地址）、onSuccess(String)（第一个地址）；失败时 onFailure，默认弹出提示。
     */
    public static class UploadCallback extends UploadManager.OnBaseFilesUploadListener {

        /**
         * The adapters are final, so subclasses override only the onSuccess and onFailure hooks;
         * each adapter forwards to the overload with the matching argument type.
         */
        @Override
        public final void successWithDefault(UploadResponseModel data) {
            onSuccess(data);
        }

        @Override
        public final void successWithPaths(List<String> paths) {
            onSuccess(paths);
        }

        @Override
        public final void successWithPath(String path) {
            onSuccess(path);
        }

        @Override
        public final void uploadError(String message) {
            onFailure(message);
        }

        /**
         * Empty by default, so a subclass overrides only the forms of the result it needs.
         */
        public void onSuccess(UploadResponseModel responseModel) {
        }

        public void onSuccess(List<String> urls) {
        }

        public void onSuccess(String url) {
        }

        /**
         * This is the only hook with a body; overriding it without calling super suppresses the
         * toast.
         */
        public void onFailure(String message) {
            ToastUtils.show(message);
        }
    }
}
