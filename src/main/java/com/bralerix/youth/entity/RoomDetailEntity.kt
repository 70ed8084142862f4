/*
 * Room detail record whose users field defaults to a new RoomUserEntity() when not supplied.
 */
package com.bralerix.youth.entity

data class RoomDetailEntity(
    val next_act_list_id:Long,
    val user_learn_time:Int,
    val user_learn_status:Int,
    val users: RoomUserEntity = RoomUserEntity(),
    val room_des:String,
    val room_sub_des: String
)
