/*
 * Data holder pairing a cheer count with a user id; both default to zero when omitted.
 */
package com.bralerix.youth.entity

data class CheerUserEntity(
    val cheer_count: Int = 0,// 加油的总人数
    val cheer_user_id: Int = 0
)
