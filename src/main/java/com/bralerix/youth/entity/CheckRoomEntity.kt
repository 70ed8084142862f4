package com.bralerix.youth.entity

/**
 *
 *@describe 恢复房间检测数据实体类
 */
data class CheckRoomEntity(
    val recover_act_list_id: Long = 0,
    val recover_type: String?
)
