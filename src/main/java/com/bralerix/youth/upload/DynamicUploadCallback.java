package com.bralerix.youth.upload;

import com.bralerix.youth.model.square.DynamicCreateModel;
import com.bralerix.youth.model.square.SquareDynamicModel;

/**
 * 发布动态的进度与结果（DynamicUploader），在主线程回调。
 */
public interface DynamicUploadCallback {

    /**
     * 上传进度：moodUUID 为发布中动态的 mood_uuid，currentProgress / totalProgress 为已传 / 全部字节数。
     */
    void onProgress(String moodUUID, long currentProgress, long totalProgress);

    /**
     * 发布成功：服务器返回的动态，mood_uuid 与发布中的那条相同。
     */
    void onSuccess(SquareDynamicModel dynamicModel);

    /**
     * 上传或发布失败：传回发布中的动态，可以再交给 DynamicUploader 重发。
     */
    void onFailure(DynamicCreateModel dynamicCreate);
}
