/*
 * Draft post built up before sending, extending the post model with a voice path, upload progress
 * counters and a list of attached files. Each add method wraps an UploadResponseModel or a local
 * path in a new FileInfoModel and appends it to files, so attachments keep the order of the calls.
 * getItemType picks adapter layout 1 when a voice path is set and 0 otherwise.
 */
package com.bralerix.youth.model.square;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nim.uikit.common.upload.model.UploadResponseModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DynamicCreateModel extends SquareDynamicModel implements MultiItemEntity {
    public String voicePath;
    public long voiceDuration;
    public String clipContent;
    public List<FileInfoModel> files = new ArrayList<>();
    public List<FileInfoModel> temp = new ArrayList<>();
    public int visibleRange;
    public long currentSize;
    public long totalSize = 1;
    public int status = 0;
    public String upload_action;
    /**
     * Drawn once per instance, from 0 to 6 inclusive.
     */
    public int random = new Random().nextInt(7);
    public boolean hasDelete = false;//是否被删除
    public boolean hasSend = false;//是否已发送

    public void addFile(UploadResponseModel file) {
        // Image entries keep the upload's position as orderNo, along with its width, height and
        // local path.
        FileInfoModel model = new FileInfoModel();
        //上传图片
        model.setFileType(FileInfoModel.FILE_TYPE_PIC);
        model.setFileUrl(file.getUrl());
        model.setOrderNo(file.getPosition());
        model.setWidth(file.getWidth());
        model.setHeight(file.getHeight());
        model.setLocalPath(file.getLocalPath());
        files.add(model);
    }

    public void addVideoFile(UploadResponseModel file, long duration, int width, int height) {
        // Unlike addFile, width and height come from the caller rather than the upload result, and
        // orderNo is not set, so it stays 0.
        FileInfoModel model = new FileInfoModel();
        model.setFileType(FileInfoModel.FILE_TYPE_VIDEO);
        model.setFileUrl(file.getUrl());
        model.setLocalPath(file.getLocalPath());
        model.setDuration(duration);
        model.setWidth(width);
        model.setHeight(height);
        files.add(model);
    }


    public void addVoiceFile(UploadResponseModel file, long duration) {
        FileInfoModel model = new FileInfoModel();
        //语音文件
        model.setFileType(3);
        model.setFileUrl(file.getUrl());
        model.setLocalPath(file.getLocalPath());
        model.setDuration(duration);
        files.add(model);
    }

    public void addVoiceFile(String file, long duration) {
        // Records only a local path and a duration, so fileUrl stays null and fileType stays 0,
        // the value of FileInfoModel.FILE_TYPE_TEXT.
        FileInfoModel model = new FileInfoModel();
        model.setLocalPath(file);
        model.setDuration(duration);
        files.add(model);
    }

    @Override
    public int getItemType() {
        // A null voicePath and an empty one both give 0, because TextUtils.isEmpty treats them
        // alike.
        if (!TextUtils.isEmpty(voicePath)) {
            return 1;
        }
        return 0;
    }
}
