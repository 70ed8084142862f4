package com.bralerix.youth.entity

/**
 *
 *@describe 活动列表数据实体类 包括 群组名字
 */
data class ActivityListEntity(
    val act_list: MutableList<ActivitiesMultiEntity>?,
    val group_name: String
)
