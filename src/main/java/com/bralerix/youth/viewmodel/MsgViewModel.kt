/*
 * Fetches notices and follows users through the shared request helper, which runs the API call and
 * posts its ApiResponse to the matching LiveData for screens to observe. Each call sends
 * baseHeaderMap() and the caller's map as the body.
 */
package com.bralerix.youth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bralerix.youth.base.BaseViewModel
import com.bralerix.youth.entity.NoticeMultiEntity
import com.bralerix.youth.extend.baseHeaderMap
import com.bralerix.youth.extend.request
import com.bralerix.youth.extend.toRequestBody
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.network.HttpRequestClient
import java.util.HashMap

/**
 * Describe : 消息
 */
class MsgViewModel : BaseViewModel() {

    val mNoticeMsg = MutableLiveData<ApiResponse<List<NoticeMultiEntity>>>()
    val mUserFollow = MutableLiveData<ApiResponse<String>>()

    /** 获取消息通知 */
    fun getNoticeMsg(mBody:HashMap<String,Any>) {
        // Differs from userFollow only in endpoint, target LiveData and the last flag to request,
        // which is true here and false there.
        request( { HttpRequestClient.api.getNoticeMsg(baseHeaderMap(),toRequestBody(mBody)) },
                mNoticeMsg, true, true)
    }

    /** 用户关注 */
    fun userFollow(mBody:HashMap<String,Any>) {
        request( { HttpRequestClient.api.userFollow(baseHeaderMap(),toRequestBody(mBody)) },
                mUserFollow, true, false)
    }
}
