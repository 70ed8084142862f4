package com.bralerix.youth.entity

// 这是创建活动成功后返回的实体类
data class CreateActivityResultModel(val act_list_id : Long = 0L ,val room_type :Int)
