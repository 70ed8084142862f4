/*
 * Top-level helpers that every network call in the app passes through. `request` runs a suspend
 * API call for a `BaseViewModel`: it posts progress codes to the ViewModel's `loading`, delivers
 * the result to a LiveData, and tracks the job in `jobList`. When the call throws,
 * `createErrorResult` turns the exception into an `ApiResponse`, so observers never see the
 * exception itself. That mapping gives cancellations the CANCEL code, which `parseResult` then
 * routes to `onCancel` rather than `onError`. The file also covers OSS file uploads with STS
 * credentials, the common body and Authorization header for requests, and the salted MD5 request
 * signature.
 */
package com.bralerix.youth.extend

import android.net.ParseException
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.google.gson.JsonParseException
import com.google.gson.stream.MalformedJsonException
import com.jeremyliao.liveeventbus.LiveEventBus
import com.bralerix.youth.MyApplication
import com.bralerix.youth.base.BaseResponse
import com.bralerix.youth.base.BaseViewModel
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.network.ErrorCode
import com.bralerix.youth.utils.EncodeUtil
import java.lang.reflect.ParameterizedType
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.ArrayList
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONException
import retrofit2.HttpException

/**
 * Written at both ends of the string that `networkSignature` hashes, so changing it changes every
 * signature produced.
 */
val salt = "c2FsdAoabc"

/**
 * 返回泛型中的第一个类型参数
 */
fun <VM> getVmClazz(obj: Any): VM {
        // For `class A : Base<Foo>`, this returns the Type for Foo, and also does so for any
        // subclass of A. The cast to VM is unchecked.
        return getParameterizedType(obj.javaClass).actualTypeArguments[0] as VM
}

/**
 * Climbs the class chain until a superclass is generic. It throws once it reaches a class with no
 * superclass, which is Object.
 */
private fun getParameterizedType(clazz: Class<Any>): ParameterizedType {
    if (clazz.superclass.isNull()) {
        throw RuntimeException("找不到对应的VM泛型.请检查泛型及继承关系")
    }
    return if (clazz.genericSuperclass is ParameterizedType) {
        clazz.genericSuperclass as ParameterizedType
    } else {
        getParameterizedType(clazz.superclass as Class<Any>)
    }
}

/**
 * The block runs on Dispatchers.IO. Before the call, `loading` receives 2 if `cancelable` is true
 * and 1 otherwise, but only when `showLoading` is set. After success or failure it receives 3, so
 * the indicator is always closed again.
 */
fun <T> BaseViewModel.request(
    block: suspend () -> ApiResponse<T>,
    resultLiveData: MutableLiveData<ApiResponse<T>>?,
    showLoading: Boolean = false,
    cancelable: Boolean = false
) {
    viewModelScope.launch {
        runCatching {
            if (showLoading)
                if (cancelable) loading.postValue(2)
                else loading.postValue(1)
            withContext(Dispatchers.IO) {
                block()
            }
        }.onSuccess {
            if (showLoading)
                loading.postValue(3)
            // Every response is still posted to `resultLiveData`. The two login-related codes also
            // post their message on the "back_to_login" bus, and an empty auth header only blanks
            // the message.
            when (it.code) {
                ErrorCode.AUTH_HEADER_EMPTY.key -> it.message = ""
                ErrorCode.LOGIN_ON_OTHER_DEVICE.key -> {
                    LiveEventBus.get("back_to_login", String::class.java).post(ErrorCode.LOGIN_ON_OTHER_DEVICE.value)
                }
                ErrorCode.TOKEN_EXPIRED.key -> {
                    LiveEventBus.get("back_to_login", String::class.java).post(ErrorCode.TOKEN_EXPIRED.value)
                }
            }
            resultLiveData?.postValue(it)
        }.onFailure {
            if (showLoading)
                loading.postValue(3)
            // runCatching also catches the coroutine's CancellationException, so a cancelled call
            // ends up posting the CANCEL code.
            resultLiveData?.postValue(createErrorResult(it))
        }
    }.apply {
        // The job is removed on completion, whether it succeeds, fails or is cancelled, so
        // `jobList` only holds jobs that are still running.
        jobList.add(this)
        invokeOnCompletion { jobList.remove(this) }
    }
}

/**
 * `isSuccess()` decides first. On failure, the CANCEL code goes to `onCancel` and every other code
 * goes to `onError` with the message and code. A null callback means that outcome is silently
 * dropped.
 */
fun <T> parseResult(
    result: BaseResponse<T>,
    onSuccess: ((T) -> Unit),
    onError: ((message:String,code:Int) -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) {
    if (result.isSuccess())
        onSuccess(result.responseData)
    else {
        if (result.responseCode == ErrorCode.CANCEL.key)
            onCancel?.invoke()
        else
            onError?.invoke(result.responseMsg, result.responseCode)
    }
}

/**
 * This extension compiles to the same JVM static signature as the top-level `parseResult`, so it
 * needs its own JVM name.
 */
@JvmName("parseResultOf")
fun <T> BaseResponse<T>.parseResult(
    onSuccess: ((T) -> Unit),
    onError: ((message:String,code:Int) -> Unit)? = null,
    onCancel: (() -> Unit)? = null
) = parseResult(this, onSuccess, onError, onCancel)

/**
 * Chooses the error code by the exception's type. For example, a SocketTimeoutException becomes
 * TIMEOUT_ERROR, and any unlisted type becomes UNKNOWN.
 */
fun <T> createErrorResult(throwable: Throwable?): ApiResponse<T> {
    throwable?.run {
        return when (throwable) {
            is HttpException -> {
                ApiResponse(ErrorCode.NETWORK_ERROR.key, ErrorCode.NETWORK_ERROR.value)
            }
            is SocketTimeoutException -> {
                ApiResponse(ErrorCode.TIMEOUT_ERROR.key, ErrorCode.TIMEOUT_ERROR.value)
            }

            is JsonParseException,
            is JSONException,
            is ParseException,
            is MalformedJsonException -> {
                //解析异常
                ApiResponse(ErrorCode.PARSE_ERROR.key, ErrorCode.PARSE_ERROR.value)
            }

            is UnknownHostException -> {
                ApiResponse(ErrorCode.UNKNOWN_HOST.key, ErrorCode.UNKNOWN_HOST.value)
            }

            is CancellationException -> {//协程任务被取消异常
                ApiResponse(ErrorCode.CANCEL.key, ErrorCode.CANCEL.value)
            }

            else -> {
                ApiResponse(ErrorCode.UNKNOWN.key, ErrorCode.UNKNOWN.value)
            }
        }
    }
    // Reached only when `throwable` is null.
    return ApiResponse(ErrorCode.UNKNOWN.key, ErrorCode.UNKNOWN.value)
}

/**
 * 上传阿里云
 */
fun uploadFileByOSS(
    accessKeyId: String, secretKeyId: String, securityToken: String,
    endPoint: String, bucketName: String,
    config: ClientConfiguration?,
    objectKey: String,
    uploadFilePath: String,
    onSuccess: ((PutObjectRequest, PutObjectResult) -> Unit),
    onError: ((PutObjectRequest, clientException: ClientException?, serviceException: ServiceException?) -> Unit)? = null,
    onProgress: ((PutObjectRequest, Long, Long) -> Unit)? = null
) {
    val credential =
        OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken)
    // A new client is built for every upload from the given STS credentials. `config` is passed
    // through as it is, even when it is null.
    val oss = OSSClient(MyApplication.app, endPoint, credential, config)
    val put = PutObjectRequest(bucketName, objectKey, uploadFilePath)
    put.setProgressCallback(OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
        onProgress?.invoke(request, currentSize, totalSize)
    })
    // The upload is asynchronous, so this function returns before `onSuccess` or `onError` runs.
    oss.asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
            onSuccess.invoke(request, result)
        }

        override fun onFailure(
            request: PutObjectRequest,
            clientException: ClientException?,
            serviceException: ServiceException?
        ) {
            onError?.invoke(request, clientException, serviceException)
        }
    })
}

/**
 * 公共的
 */
fun basePostBody(interfaceVersion:Int = 1):HashMap<String,Any>{
    // Builds a fresh map on every call. `timestamp` is the creation time in milliseconds, so
    // signing this map twice gives the same result, but rebuilding it gives a new one.
    return hashMapOf<String, Any>().apply {
        put("interface_version", interfaceVersion)
        put("device_brand", getDeviceBrand())
        put("device_model", getDeviceModel())
        put("app_version_name", getVersionName())
        put("app_version_code", getVersionCode())
        put("device_platform", "Android")
        put("timestamp", System.currentTimeMillis())
    }
}

fun baseHeaderMap():HashMap<String,String>{
    return hashMapOf<String, String>().apply {
        put("Authorization", "Bearer ${UserInfoManger.getInstance().token}" )
    }
}


/**
 * 接口签名加密
 */
fun HashMap<String, Any>.networkSignature(): String {
    // The signed text has the form salt,key:value,…,salt. For example, {b=2, a=1} becomes
    // "<salt>,a:1,b:2,<salt>", which is hashed with MD5 over its UTF-8 bytes.
    val sb = StringBuilder()
    sb.append(salt).append(",")
    val params = ArrayList(entries)
    // Sorting by key makes the signature independent of HashMap iteration order.
    params.sortWith { t1, t2 ->
        t1.key.compareTo(t2.key)
    }
    params.forEach {
        // Values are written with toString, so numbers such as `timestamp` appear as plain decimal
        // digits.
        sb.append(it.key).append(":").append(it.value.toString()).append(",")
    }
    sb.append(salt)
    return EncodeUtil.encryptionMD5(sb.toString().toByteArray(Charsets.UTF_8))
}

/**
 * 接口签名加密，同 params.networkSignature()，供 networkSignature(params) 的写法调用
 */
@JvmName("networkSignatureOf")
fun networkSignature(params: HashMap<String, Any>): String = params.networkSignature()

/*
* put 转 RequestBody
* */
fun HashMap<String, Any>.toRequestBody(): RequestBody {
    // Serializes the map to JSON and sends it with a UTF-8 JSON media type. The overload below
    // does the same for any map, including one with null values.
    return toJson(this).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
}

fun toRequestBody(body: Map<String, Any?>): RequestBody {
    return toJson(body).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
}
