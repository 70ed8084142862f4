/*
 * Pairs each numeric error code, held in key, with a user-facing Chinese message, held in value,
 * for request failures and login or credential states.
 */
package com.bralerix.youth.network

enum class ErrorCode(val key:Int, val value:String) {
    UNKNOWN(-1, "未知错误,请稍后重试"),
    CANCEL(999, "请求取消"),
    AUTH_HEADER_EMPTY(1000,"请求参数异常"),
    UNKNOWN_HOST(1001,"请求失败,请检查网络连接是否正常"),
    PARSE_ERROR(1002,"数据解析失败"),
    NETWORK_ERROR(1003,"网络连接错误，请稍后重试"),
    TIMEOUT_ERROR(1004,"网络连接超时，请稍后重试"),
    NOT_LOGIN(9997, "尚未登录"),
    LOGIN_ON_OTHER_DEVICE(9998,"该账号已在其他设备上登录"),
    TOKEN_EXPIRED(9999, "用户凭证已失效，请重新登录")
}
