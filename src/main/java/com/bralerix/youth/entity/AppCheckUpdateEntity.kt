package com.bralerix.youth.entity

/**
 *
 *@describe 检查更新实体类
 */
data class AppCheckUpdateEntity(
    val apk_url: String,// 下载地址
    val new_version: String,// 新版本号
    val update_content: String, // 更新内容
    val update_type: String // 更新类型
)
