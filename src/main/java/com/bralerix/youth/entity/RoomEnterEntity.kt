package com.bralerix.youth.entity

/**
 * 进入自习室
 */
data class RoomEnterEntity(
    val group_id: String = "",
    val max_learn_secs: Int = 4*60*60,
    val activity_name: String = "活动",
    val start_day: String = "",
    val start_time: String = "",
    val room_no: String = "",//教室编号
    val water_mark: String? = "",//水印
    val now_act_list_id:Long = 0, //当前班型ID
    val room_des: String = "",
    val room_sub_des: String = "",
)
