package com.bralerix.youth.entity

/**
 * 用户详情
 */
data class RoomUserDetailEntity (
    val id: String = "",
    val avatar: String = "",
    val nickname: String = "",
    val subject: String = "",
)
