package com.bralerix.youth.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 *
 *@describe 关于 协议等配置文件data
 */
@Parcelize
data class AppConfigsEntity(
    val about_us: String,// 关于我们
    val privacy_protocol: String,// 隐私协议
    val service_protocol: String,// 服务协议
    val youth_story: String, // 缘起

    val service_is_update: Int,// 检测服务协议是否更新
    val privacy_is_update: Int,// 检测隐私协议是否更新

    val how_rest: String // 如何休息
) : Parcelable
