/*
 * Retrofit declaration of the IM backend endpoints: each method POSTs one caller-built RequestBody
 * to a path resolved against the base URL given when the service is created, and returns an
 * Observable of BaseResponseBody wrapping the payload type. FastInvokeApi, EmoticonDateSource and
 * DataSourceCenter obtain implementations of it and supply the bodies.
 */
package com.netease.nim.uikit.api.net;

import com.netease.nim.uikit.api.model.server.ImCheckModel;
import com.netease.nim.uikit.api.model.team.TeamGroupTogether;
import com.netease.nim.uikit.common.upload.model.OssUploadInfoModel;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ImApiService {

    /**
     * im内容检测
     *
     * @param requestBody
     * @return
     */
    @POST("im/check")
    Observable<BaseResponseBody<ImCheckModel>> imTextCheck(@Body RequestBody requestBody);

    /**
     * 获取 oss 上传信息
     *
     * @param requestBody
     * @return
     */
    @POST("oss/upload/getUploadInfo")
    Observable<BaseResponseBody<OssUploadInfoModel>> getOssUploadInfo(@Body RequestBody requestBody);

    /**
     * 添加贴图
     */
    @POST("emoticon/add")
    Observable<BaseResponseBody<EmoticonEntity>> emoticonAdd(@Body RequestBody requestBody);

    /**
     * 贴图列表
     */
    @POST("emoticon/list")
    Observable<BaseResponseBody<List<EmoticonEntity>>> emoticonList(@Body RequestBody requestBody);

    /**
     * 删除表情
     */
    @POST("emoticon/removeBatch")
    Observable<BaseResponseBody<ResponseNullModel>> emotionDelete(@Body RequestBody requestBody);

    /**
     * Takes the same ids body as emotionDelete and, like it, declares ResponseNullModel as the
     * payload, whose lack of fields means no reply data is exposed.
     */
    @POST("emoticon/moveFront")
    Observable<BaseResponseBody<ResponseNullModel>> emoticonMoveFront(@Body RequestBody requestBody);

    /**
     * 获取团课信息
     */
    @POST("groupUser/getGroupTogether")
    Observable<BaseResponseBody<List<TeamGroupTogether>>> getGroupTogether(@Body RequestBody requestBody);
}
